package android;

/**
 * A fragment that handles the back key and the action bar itself.
 */
public interface at {

    boolean haveChild();

    void onBackPressed();

    void updateActionBar();
}
