/*
 * A list page of five fixed actions. onListItemClick picks an action from the tapped position, so
 * the order of labels in onViewCreated must match its branches: 0 rate, 1 share, 2 privacy policy,
 * 3 more apps, and any other position remove ads. Links open through AppHelper.openUrl, which
 * shows the link as a toast when no app can open it.
 */
package core.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import app.translator.helper.AdController;
import com.raldabex.englishurdutranslator.MainTabActivity;
import com.raldabex.englishurdutranslator.R;

import core.app.util.AppHelper;

/**
 * The settings page: the app's own actions in a list, rate, share, privacy policy, more apps and
 * remove ads, doing what Home's menu and remove-ads button do.
 */
public class SettingsFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.rate_us), getString(R.string.share), getString(R.string.privacy_policy),
                getString(R.string.more_apps), getString(R.string.remove_ads)}));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Context context = requireContext();
        AppHelper helper = AppHelper.getInstance();
        if (position == 0) {
            // rateApp builds the store page address from the installed package name, so it follows
            // the app's real id.
            helper.rateApp(context, context.getPackageName());
        } else if (position == 1) {
            // Sends a fixed subject and a body ending in a store link, through a chooser.
            helper.shareText(context, "English Urdu Translator",
                    "English Urdu Translator\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.example.translator");
        } else if (position == 2) {
            helper.openUrl(context, "http://policy.example/privacy-policy.html");
        } else if (position == 3) {
            helper.openUrl(context, "https://play.google.com/store/apps/developer?id=Example+Developer");
        } else {
            // The cast ties this branch to MainTabActivity. The callback given to AdController
            // hides that activity's ads layout and clears its interstitialAd when the controller
            // runs it.
            final MainTabActivity activity = (MainTabActivity) requireActivity();
            new AdController(activity, () -> {
                activity.binding.adsLayout.setVisibility(View.GONE);
                activity.interstitialAd = null;
            }).onRateResult(true);
        }
    }
}
