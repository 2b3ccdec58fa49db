package net.talriren.editor.base.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the screens whose tools live in a fragment placed in one of their containers.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /**
     * Adds the fragment to the container, over whatever it holds.
     */
    protected void showFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * Puts the fragment in the container in place of what it holds.
     */
    protected void replaceFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
