package com.search.find_friend_tool_whatz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.franmontiel.localechanger.LocaleChanger;

/**
 * Shows the outcome of a batch: "type" 0 after creating contacts, with "title" holding how many,
 * or 1 after deleting all of them. Its button returns to the tab that started it.
 */
public class ResultProcessActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_process);

        TextView resultView = (TextView) findViewById(R.id.result);
        if (getIntent().getIntExtra("type", 0) == 0) {
            resultView.setText(getResources().getString(R.string.contacts_created, getIntent().getStringExtra("title")));
        } else {
            resultView.setText(getResources().getString(R.string.all_contacts_deleted));
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
