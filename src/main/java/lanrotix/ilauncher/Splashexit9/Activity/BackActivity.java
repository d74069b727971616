/*
 * Shows the activity_back layout with a yes and a no button and acts on the tap.
 */
package lanrotix.ilauncher.Splashexit9.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import lanrotix.ilauncher.R;

/**
 * Asks whether to leave: yes closes the launcher's task, no returns to the launcher.
 */
public class BackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        findViewById(R.id.back_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.back_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this screen closes, so the activity under it shows again.
                finish();
            }
        });
    }
}
