package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Social Media content view page.
 */
public class SocialMediaPageFragment extends BaseHostFragment {

    // Fragments used in the host view.
    private PollingFragment socialMediaFragment;

    // Constructor.
    public SocialMediaPageFragment() {
    }

    /**
     * Open social media.
     */
    private void openSocialMedia() {
        // The chooser of the social media types to follow.
        ListenerRegistry.getInstance().showSocialMedia(getActivity());
    }

    /**
     * Not implemented.
     */
    @Override
    public void restoreState(Bundle b) {
    }

    /**
     * Not implemented.
     */
    @Override
    public void setSymbol(String symbol) {
    }

    /**
     * @see unnamed.BaseHostFragment#showView
     */
    @Override
    public void showView(int viewId) {

        // Setup the view Ids displayed in the host view.
        switch(viewId) {
            // This page only knows view 0. restoreViewState is empty and no state is saved here,
            // so onCreateView shows whatever value currentView holds. Any other id shows nothing.
            case 0:
                currentView = viewId;
                socialMediaFragment = (PollingFragment) getChildFragmentManager().findFragmentByTag(
                        "SOCIAL_MEDIA");
                // The fragment is created without arguments, and a fragment already tagged
                // "SOCIAL_MEDIA" is reused.
                if(socialMediaFragment == null) {
                    socialMediaFragment = FragmentFactory.getInstance(getActivity()).createSocialMedia(this);
                }
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_socialmedia, socialMediaFragment,
                                "SOCIAL_MEDIA")
                        .addToBackStack("SOCIAL_MEDIA")
                        .commit();
                break;
        };
    }

    /**
     * Not implemented.
     */
    @Override
    public void prepareArguments(Bundle b) {
    }

    /**
     * Not implemented.
     */
    @Override
    protected void restoreViewState(Bundle b) {
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate
     */
    @Override
    public void onCreate(Bundle b) {
        // This call is what makes the system call the two menu methods below for this fragment.
        super.onCreate(b);

        // Indicate to the system that this fragment has option menu items.
        setHasOptionsMenu(true);
    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        View rootView = inflater.inflate(R.layout.host_social_media, parent, false);

        // Navigate to the correct view.
        showView(currentView);

        return rootView;
    }

    /**
     * @see android.support.v4.app.Fragment#onOptionsItemSelected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;

        // Get the item id.
        int id = item.getItemId();

        // Process individual menu items.
        if(id == R.id.action_socialmedia) {
            openSocialMedia();
            returnValue = true;
        }
        else {

            // Invoke the superclass to handle any other action bar clicks etc.
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * @see android.support.v4.app.Fragment#onPrepareOptionsMenu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Make the hidden menu icons visible on the action bar.
        menu.findItem(R.id.action_socialmedia).setVisible(true);

        // Call the base method implementation.
        super.onPrepareOptionsMenu(menu);
    }
}
