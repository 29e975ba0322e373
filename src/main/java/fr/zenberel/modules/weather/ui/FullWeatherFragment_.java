/*
 * Subclass that copies the source id and title override from the fragment arguments into the
 * inherited fields, plus a builder that creates this subclass with the collected arguments. A key
 * absent from the arguments leaves its field as it was.
 */
package fr.zenberel.modules.weather.ui;

import android.os.Bundle;

import org.androidannotations.api.builder.FragmentBuilder;

/** The weather screen's builder and argument injection, in the shape of AndroidAnnotations output. */
public final class FullWeatherFragment_ extends FullWeatherFragment {

    public static final String SOURCE_ID_ARG = "sourceIdArg";
    public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(SOURCE_ID_ARG)) {
                sourceId = args_.getLong(SOURCE_ID_ARG);
            }
            if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
                overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
            }
        }
        // Arguments are read first so the parent's onCreate already sees sourceId and
        // overrideTitle.
        super.onCreate(savedInstanceState);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FullWeatherFragment> {

        @Override
        public FullWeatherFragment build() {
            // Creates the subclass, not FullWeatherFragment, so the argument copying in onCreate
            // takes place.
            FullWeatherFragment_ fragment_ = new FullWeatherFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ overrideTitle(String overrideTitle) {
            args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
            return this;
        }
    }
}
