/*
 * Offers a fluent builder that fills the urls and share extras read by ImagesPagerActivity and
 * starts that activity through its subclass. Callers chain urls and menuShareIsPresent, then start
 * it.
 */
package fr.zenberel.modules.common.ui;

import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;

/** The image pager's intent builder, in the shape of AndroidAnnotations output. */
public final class ImagesPagerActivity_ extends ImagesPagerActivity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ImagesPagerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ urls(ArrayList<String> urls) {
            // Uses the same key constant the activity reads, so writer and reader stay in step.
            return super.extra(URLS_EXTRA, urls);
        }

        public IntentBuilder_ menuShareIsPresent(boolean menuShareIsPresent) {
            return super.extra(MENU_SHARE_EXTRA, menuShareIsPresent);
        }
    }
}
