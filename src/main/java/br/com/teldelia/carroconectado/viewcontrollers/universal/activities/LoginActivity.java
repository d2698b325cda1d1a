/*
 * Hosts the login flow in the contentLogin container and always opens on a fresh LoginFragment
 * with fade transitions. Back on LoginFragment itself is passed to onClickBack. From any deeper
 * fragment, such as vehicle selection, it clears the back stack and shows a new login form.
 */
package br.com.teldelia.carroconectado.viewcontrollers.universal.activities;

import android.FragmentTransitions;
import android.os.Bundle;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseActivity;
import br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.LoginFragment;

public class LoginActivity extends BaseActivity {
    // FUNC
    private void startLoginFragment() {
        FragmentTransitions.Animations animations = new FragmentTransitions.Animations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        startFragTransaction(R.id.contentLogin, LoginFragment.newInstance(), LoginFragment.TAG, animations);
    }

    @Override
    public void finish() {
        // Turns off the base class's finish animation before finishing.
        setFinishAnimationEnabled(false);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (getTopFragment() instanceof LoginFragment) {
            onClickBack();
        } else {
            // Clearing first stops a replaced fragment from coming back when the new login
            // fragment is later popped.
            clearBackStack();
            startLoginFragment();
        }
    }

    // MAIN
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        startLoginFragment();
    }
}
