package fr.zenberel.modules.common;

import android.os.Bundle;

import fr.zenberel.modules.common.config.Config;

/** The module host: opens the module of the source whose id it is given, else the first source's. */
public class ModuleActivity extends AbstractActivity {

    public static final String EXTRA_SOURCE_ID = "sourceId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            long sourceId = getIntent().getLongExtra(EXTRA_SOURCE_ID, Config.getInstance().getSources().get(0).getId());
            openSource(sourceId);
        }
    }
}
