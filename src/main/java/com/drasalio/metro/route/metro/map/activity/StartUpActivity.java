/*
 * Shows the privacy-policy screen, which must be accepted before MainActivity opens. The checkbox
 * only recolours the Get Started button. The button checks the box, then stores
 * PreferenceUtil.POLICY_TAG as true and opens MainActivity. SplashScreenActivity reads that flag
 * to skip this screen later. Part of the privacy text is a link that opens
 * ConstantsVar.PRIVACY_URL.
 */
package com.drasalio.metro.route.metro.map.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.R;
import com.drasalio.metro.route.metro.map.utils.ConstantsVar;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;
import com.drasalio.metro.route.metro.map.utils.Utility;

public class StartUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);

        final LinearLayout getStarted = findViewById(R.id.btnGetStarted);
        final CheckBox checkBox = findViewById(R.id.checkbox);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // Checked uses colorPrimaryDark and unchecked uses colorAccent. The colour before
                // the first toggle comes from the layout.
                if (b) {
                    getStarted.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    getStarted.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
            }
        });

        getStarted.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkBox.isChecked()) {
                    // The flag is saved before leaving, so later launches go from the splash
                    // straight to MainActivity.
                    PreferenceUtil.setBoolean(StartUpActivity.this, PreferenceUtil.POLICY_TAG, true);

                    startActivity(new Intent(StartUpActivity.this, MainActivity.class));
                    finish();

                } else {
                    // Without acceptance the user stays on this screen with only a toast.
                    Utility.ToastMessage("Accept privacy policy first !!!");
                }
            }
        });

        final SpannableString ss = new SpannableString(getResources().getString(R.string.privacy_detail_view));
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                // ACTION_VIEW hands the policy URL to whichever app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantsVar.PRIVACY_URL)));

            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // super applies the default link style, then the size and colour below replace its
                // values.
                super.updateDrawState(ds);
                ds.setTextSize(getResources().getDimension(R.dimen._12sdp));
                ds.setColor(getResources().getColor(R.color.blue));
            }
        };

        // The link covers characters 30 to 43 of the string, so privacy_detail_view must be at
        // least 44 characters long or setSpan throws.
        ss.setSpan(clickableSpan, 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView privacy_tv = findViewById(R.id.privacy_tv);

        privacy_tv.setText(ss);
        // Span clicks only work with LinkMovementMethod. The transparent highlight hides the press
        // highlight on the link.
        privacy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_tv.setHighlightColor(Color.TRANSPARENT);
    }
}
