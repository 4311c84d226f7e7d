/*
 * Lists the users a ticket is split among in a vertical RecyclerView through SplitUserAdapter,
 * reading a SplitUserResp stored in ObjectStore under "SPLIT". onCreate also builds a two-font
 * title and makes the toolbar back arrow finish the screen. When nothing is stored under "SPLIT",
 * no adapter is set and the list stays empty.
 */
package com.briralio.gcapp.screens.splitticket;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SplitUserAdapter;
import app.storage.ObjectStore;
import app.util.CustomTypefaceSpan;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.SplitUserResp;
import com.briralio.gcapp.screens.webservice.responsemodel.SplitUsrModel;

import java.util.ArrayList;

public class SplitShareTickets extends AppCompatActivity {
    private RecyclerView recyclerView;
    ImageView backArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splitsharetickets);
        recyclerView = (RecyclerView) findViewById(R.id.rclshareContact);


        backArrow = (ImageView) findViewById(R.id.ivBackArrowToolbar);
        // Both fonts are loaded from assets on each creation and used only for the title spans.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");


        // Two spaces sit between the words, giving 19 characters; index 11 is the second space,
        // where the bold span starts.
        String Lab = "Split your " + " " + "Tickets";
        Spannable myLab = new SpannableString(Lab);


        // Light font on "Split your ", bold font from there to the end.
        myLab.setSpan(new CustomTypefaceSpan("", font1), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        myLab.setSpan(new CustomTypefaceSpan("", font), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView slideso = (TextView) findViewById(R.id.tvLab);
        slideso.setText(myLab);


        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        // The lookup runs once as a presence check and again to fetch the response.
        if (ObjectStore.getInstance(SplitShareTickets.this).getObject("SPLIT", SplitUserResp.class) != null) {

            SplitUserResp splitUserResp = ObjectStore.getInstance(SplitShareTickets.this).getObject("SPLIT", SplitUserResp.class);

            ArrayList<SplitUsrModel> splitUsrModelList = new ArrayList<>();

            // The adapter receives whatever list the stored response returns.
            splitUsrModelList = splitUserResp.getSpliteduserdetails();

            SplitUserAdapter adapter = new SplitUserAdapter(splitUsrModelList, SplitShareTickets.this);

            recyclerView.setAdapter(adapter);
        }
    }
}
