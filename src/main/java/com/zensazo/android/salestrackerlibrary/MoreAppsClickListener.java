/*
 * On preference click, opens an app store listing of the publisher's apps through an ACTION_VIEW
 * intent. The store is chosen from the package name and from whether Google Play services is
 * installed.
 */
package com.zensazo.android.salestrackerlibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.zensazo.android.finance.liberary.util.AppUtils;

final class MoreAppsClickListener implements android.preference.Preference.OnPreferenceClickListener {
    MoreAppsClickListener(SalesTrackerPreferences salestrackerpreferences) {
        preferences = salestrackerpreferences;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The preferences activity serves as the context for the package name, the install check
        // and the launch.
        Context context = preferences;
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // A package name containing "amazon" selects the Amazon store page, with the package name
        // passed as a query value.
        if (packageName.contains("amazon")) {
            intent.setData(Uri.parse((new StringBuilder("http://www.amazon.com/gp/mas/dl/android?p=")).append(packageName).append("&showAll=1").toString()));
        } else if (AppUtils.isPackageInstalled(context, "com.google.android.gms")) {
            // Otherwise, when the com.google.android.gms package is present, a market: URI
            // searches by publisher.
            intent.setData(Uri.parse("market://search?q=pub:\"Sample App Studio\""));
        } else {
            // Without that package, the https Play Store page is used instead.
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+App+Studio"));
        }
        // The intent is launched from the preferences activity; true then marks the click handled.
        context.startActivity(intent);
        return true;
    }

    final SalesTrackerPreferences preferences;
}
