// Stand-in for the support-v7 ActionBar: a thin wrapper over an Activity's platform action bar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    /**
     * Unlike the abstract support ActionBar, every call here forwards to the platform bar.
     */
    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        actionBar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setCustomView(int resId) {
        actionBar.setCustomView(resId);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
