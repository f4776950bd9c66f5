/*
 * Reuses WelcomeActivity unchanged and only binds it to the about_welcome layout through the
 * ContentView annotation.
 */
package com.talnodex.userdefined.about;

import com.talnodex.user.view.WelcomeActivity;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.about_welcome)
public class AboutWelcomeActivity extends WelcomeActivity {

}
