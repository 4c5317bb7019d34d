/*
 * Settings screen that binds a dark-mode switch, a hadith-notification switch and a clear-cache
 * card, and shows the installed version name. Each switch is first set from stored state and only
 * then gets a listener that writes changes back. The notification switch also subscribes to or
 * unsubscribes from the Firebase Messaging topic "notification".
 */
package com.galvorio.tafsirabbasi.fragments.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galvorio.tafsirabbasi.global.Utils;
import com.galvorio.tafsirabbasi.utils.ThemeManager;
import com.galvorio.tafsirabbasi.utils.UtilsHadithNotification;

import jalvivo.greatmsulims_new.R;

public class AppSettingsFragment extends Fragment {
    private View rootView;
    private Context context;
    private SwitchMaterial themeSwitch;
    private SwitchMaterial hadithNotificationSwitch;
    private TextView currentVersion,app_title;
    private CardView cleanCache;
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_settings_fragment, container, false);
        context = rootView.getContext();
        // The local rootView shadows this field; both refer to the same inflated view.
        this.rootView = rootView;
        themeSwitch = rootView.findViewById(R.id.theme_switch);
        hadithNotificationSwitch = this.rootView.findViewById(R.id.hadith_switch);
        currentVersion = this.rootView.findViewById(R.id.current_version);
        cleanCache = this.rootView.findViewById(R.id.clear_card_view);
        alertDialog = new AlertDialog.Builder(rootView.getContext()).create();
        setupThemeSwitch();
        setupHadithNotificationSwitch();
        setupCacheCleaner();
        updateUI();
        return rootView;
    }

    private void updateUI() {
        try {
            // Reads versionName of this app's own package; flag 0 requests no extra package data.
            String version = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0).versionName;
            currentVersion.setText(getString(R.string.current_version) + ": " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupThemeSwitch() {
        boolean isDarkModeEnabled = ThemeManager.isDarkModeEnabled(context);
        // Set before the listener is attached, so restoring the stored state does not call
        // toggleTheme.
        themeSwitch.setChecked(isDarkModeEnabled);

        themeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ThemeManager.toggleTheme(context, isChecked);
        });
    }

    private void setupHadithNotificationSwitch() {
        boolean isHadithNotificationEnabled = UtilsHadithNotification.isHadithNotificationEnabled(context);
        // As with the theme switch, restoring the state here happens before the listener exists
        // and so changes nothing.
        hadithNotificationSwitch.setChecked(isHadithNotificationEnabled);

        hadithNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The preference is saved before the topic call, whatever that call's outcome.
            UtilsHadithNotification.setHadithNotification(context, isChecked);
            if (isChecked) {
                FirebaseMessaging.getInstance().subscribeToTopic("notification");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notification");
            }
        });
    }

    private void setupCacheCleaner() {
        cleanCache.setOnClickListener(v -> {
            // Deletes the cache first, then the files directory, then shows the success message.
            Utils.deleteCache(context);
            Utils.deleteFileDir(context);
            Utils.generalMessage(context, getString(R.string.clear_success), getString(R.string.clear_success_desc));
        });
    }
}
