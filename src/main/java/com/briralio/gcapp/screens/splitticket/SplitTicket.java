/*
 * Lets the user split a booked ticket count among phone contacts and submits the split to a web
 * service. Contacts come from the device address book into an autocomplete field, or are typed in
 * by hand, and each becomes a SplitContact in splitContacts, which the activity and its
 * RecyclerView adapter share as the same list. The adapter's plus and minus buttons set each
 * contact's share, capped by totalTickets from the launching intent. The Next button builds a
 * SplitUserReq from the nonzero shares and posts it. On success the response is stored under the
 * "SPLIT" key and SplitShareTickets is opened.
 */
package com.briralio.gcapp.screens.splitticket;

import app.promotion.ItemClickSupport;
import app.promotion.PromoHelper;

import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.CustomTypefaceSpan;
import app.util.DialogHelper;
import app.util.UserSession;

import app.storage.ObjectStore;

import com.squareup.picasso.Picasso;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.SplitUserReq;
import com.briralio.gcapp.screens.webservice.request.Spliteduserdetail;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.SplitUserResp;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity listens for autocomplete item clicks and selections, and for clicks on the back
 * arrow, the Add button and the Next button, all routed through onClick.
 */
public class SplitTicket extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ImageView backArrow;
    private RecyclerView recyclerView;
    private ArrayAdapter<String> contactAdapter;
    /**
     * phoneNumbers and contactNames are parallel lists filled by readContacts, so the same index
     * gives a contact's name and first number. They are static, so every instance of this activity
     * shares them, and readContacts clears them before refilling.
     */
    public static ArrayList<String> phoneNumbers = new ArrayList<>();
    public static ArrayList<String> contactNames = new ArrayList<>();
    private AutoCompleteTextView searchField = null;
    private TextView addButton;
    private TextView nextButton;
    private RelativeLayout selectLayout;
    private LinearLayout addLayout;
    private TextView addHintText;
    /**
     * Holds the contacts picked for the split. The same list object is passed to each
     * SplitContactAdapter, so removals and ticket changes made in the adapter are what onClick
     * reads when Next is pressed.
     */
    ArrayList<SplitContact> splitContacts = new ArrayList<>();
    SplitContact currentContact;
    /**
     * Holds the raw number of the contact tapped in the autocomplete list, replaced by its
     * national part when libphonenumber can parse it.
     */
    String selectedNumber = "";
    String bookingId ="";
    String cinemaId ="";
    /**
     * Set from the "totaltic" intent extra in onCreate. It stays 0 if the extra is missing or not
     * an integer, because the parse error is caught there.
     */
    int totalTickets;
    /**
     * Adds a new contact to the list
     */
    private void addContact(String code, String number, String displayName) {
        // Clears the search box first, so the field is emptied even when the number turns out to
        // be a duplicate.
        searchField.setText("");
        currentContact = new SplitContact();
        // Duplicates are found by exact string match on the number. A number stored with a "+44"
        // prefix and the same digits without it count as different entries.
        if (!containsNumber(splitContacts, number)) {
            String spcode = code;
            // An empty code, as from a manual entry or a number that failed to parse, falls back
            // to the country code kept in the user session.
            if (TextUtils.isEmpty(code)) {
                spcode = UserSession.getCountryCode(this);
            }
            currentContact.setName(displayName);
            currentContact.setPhoneNumber(number);
            currentContact.setTickets("0");
            currentContact.setCountryCode(spcode);
            currentContact.setFlag("");
            splitContacts.add(currentContact);
            // A fresh adapter is built on each add, with the ticket cap passed as a string. This
            // also resets that adapter's cached country-code list.
            SplitContactAdapter contactsAdapter = new SplitContactAdapter(splitContacts, this, String.valueOf(totalTickets));
            recyclerView.setAdapter(contactsAdapter);
        }else{
            Toast.makeText(getApplicationContext(),"Number already added",Toast.LENGTH_SHORT).show();
        }
        // Next is only shown while at least one contact is in the list. The remove button in the
        // adapter repeats this rule.
        if(splitContacts.size() > 0)
            nextButton.setVisibility(View.VISIBLE);
        else
            nextButton.setVisibility(View.GONE);

        AppLogger.log("contactsize",""+splitContacts.size());
    }

    /**
     * Checks if the number is in the list of existing contacts
     */
    boolean containsNumber(ArrayList<SplitContact> list, String number) {
        // Linear scan comparing each stored number with equals, so a contact whose phone number is
        // null would throw here.
        for (SplitContact contact: list) {
            if (contact.getPhoneNumber().equals(number)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view in the window has focus, so this call depends
        // on the search field still holding focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View arg1, int pos, long id) {
        String code = "";
        // The tapped item is a display name, so it is mapped back to its number through
        // contactNames. When two contacts share a name, indexOf returns the first one, and its
        // number is used.
        int indexOfContact = contactNames.indexOf("" + av.getItemAtPosition(pos));
        if(indexOfContact >= 0) {
            selectedNumber = phoneNumbers.get(indexOfContact);

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                // Parsing with an empty default region only succeeds for numbers in international
                // form with a leading "+". For example, "+44" followed by national digits yields
                // code "44", and the digits without the prefix become selectedNumber. A local
                // number without "+" throws, leaving code empty and selectedNumber as read from
                // the contacts.
                Phonenumber.PhoneNumber swissNumberProto = phoneUtil.parse(selectedNumber, "");
                code = String.valueOf(swissNumberProto.getCountryCode());
                AppLogger.log("country-phone number","countrycode=" + code+" phone number"+swissNumberProto.getNationalNumber());
                selectedNumber = String.valueOf(swissNumberProto.getNationalNumber());
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }
            AppLogger.log("AutocompleteContacts", "Position:" + pos + " Name:" + av.getItemAtPosition(pos) + " Number:" + selectedNumber);
            // The display name from the autocomplete list becomes the contact's name, and the
            // parsed or raw number becomes its phone number.
            addContact(code,selectedNumber,String.valueOf(av.getItemAtPosition(pos)));
        }
    }

    /**
     * Reads the contacts from the phone
     * and fills it the AutocompleteTextView
     */
    private void readContacts() {
        // Clearing both static lists first keeps them aligned with the adapter, which setupSearch
        // creates empty just before this runs.
        phoneNumbers.clear();
        contactNames.clear();
        Cursor cur = null;
        Cursor pCur = null;
        try {
            ContentResolver cr = getBaseContext().getContentResolver();
            cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            // If the query returns a null cursor, the call below throws and the catch block simply
            // logs it, leaving the lists empty.
            if (cur.getCount() > 0) {
                AppLogger.info("AutocompleteContacts", "Reading   contacts........");
                while (cur.moveToNext()) {
                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // Only contacts flagged as having a phone number get a second query, against
                    // the phone data table filtered by CONTACT_ID.
                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        int i = 0;
                        while (pCur.moveToNext()) {
                            // The counter keeps only the first number of each contact. The loop
                            // still walks the remaining rows but ignores them, so each name
                            // appears once in the adapter and in both lists.
                            if(i==0) {
                                String phoneNo = "" + pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                contactAdapter.add(name);
                                phoneNumbers.add(phoneNo.toString());
                                contactNames.add(name.toString());
                                i++;
                            }
                        }
                        pCur.close();
                        pCur = null;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.info("AutocompleteContacts", "Exception : " + e);
        } finally {
            if (pCur != null)
                pCur.close();
            if (cur != null)
                cur.close();
        }
    }

    /**
     * Checks the permission for fetching contacts
     */
    private void checkContactPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The request code 4 must match the case in onRequestPermissionsResult, which reads
            // the contacts once access is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 4);
        } else
            readContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // An empty grantResults array, which the platform gives when the request is
                // interrupted, is treated the same as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    readContacts();

                else
                {

                    // On denial the dialog offers Retry, which asks for the permission again, or
                    // close, which finishes the activity, so the search cannot run without contact
                    // access.
                    new AlertDialog.Builder(this).setTitle("Permission Alert").setMessage("PHONE PERMISSION")

                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkContactPermission();
                                }
                            }).setNegativeButton("close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    }).setIcon(R.mipmap.novo_logo)
                            .show();

                }
            }
        }
    }

    private void sendSplitRequest(SplitUserReq splitUserReq) {
        try {

            // The previous "SPLIT" entry is removed before the call. A failed or rejected request
            // therefore leaves no stored response from an earlier split.
            ObjectStore.getInstance(this).remove("SPLIT").commit();
            AppState.showLoader(this, "");
            // enqueue runs the request asynchronously. Retrofit delivers both callbacks on the
            // Android main thread, which is why they can show toasts and start activities
            // directly.
            Call<SplitUserResp> call1 = RestClient.getapiclient(this).getsplitDetails(splitUserReq);
            call1.enqueue(new Callback<SplitUserResp>() {
                @Override
                public void onFailure(Call<SplitUserResp> call, Throwable e) {
                    AppState.hideLoader();
                    e.printStackTrace();
                    Toast.makeText(SplitTicket.this, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<SplitUserResp> call, Response<SplitUserResp> response) {

                    try {
                        AppState.hideLoader();

                        SplitUserResp splitUserResp = response.body();
                        // A null body or null status, for example on an HTTP error, hides the
                        // loader and shows nothing further to the user.
                        if (splitUserResp != null && splitUserResp.getStatus() != null) {

                            // Only a status id of "1", compared ignoring case, counts as success.
                            // The response is persisted under "SPLIT" before SplitShareTickets
                            // starts, and this activity then finishes so Back does not return to
                            // it.
                            if (splitUserResp.getStatus().getId().equalsIgnoreCase("1")) {
                                ObjectStore.getInstance(SplitTicket.this).put("SPLIT",splitUserResp).commit();
                                Intent showShareIntent = new Intent(SplitTicket.this, SplitShareTickets.class);
                                SplitTicket.this.startActivity(showShareIntent);
                                SplitTicket.this.finish();
                            } else {
                                // Any other status shows the server's description text in a
                                // message dialog instead of moving on.
                                DialogHelper.showMessageDialog(SplitTicket.this, splitUserResp.getStatus().getDescription(), "2");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(SplitTicket.this, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    public void setupSearch() {

        // The adapter starts empty and is filled by readContacts, so it must exist before
        // checkContactPermission is called at the end of this method.
        contactAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        // A threshold of 1 opens suggestions after the first typed character.
        searchField.setThreshold(1);
        searchField.setAdapter(contactAdapter);
        searchField.setOnItemSelectedListener(this);
        searchField.setOnItemClickListener(this);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mstring = searchField.getText().toString();
                // Text that parses as a long, including a leading "+", is treated as a phone
                // number being typed. An empty field throws NumberFormatException and takes the
                // non-number branch.
                try {
                    // Convert the string into a number of long type.
                    long d = Long.parseLong(mstring);
                    // While the text is numeric, input is capped at 16 characters. The hint
                    // appears only past 5 characters, so "98765" hides it and "987654" shows it.
                    searchField.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(16)});
                    if (s.length()>5)
                        addHintText.setVisibility(View.VISIBLE);
                    else
                        addHintText.setVisibility(View.GONE);
                    AppLogger.log("number identify",d + " is a number");
                }

                catch (NumberFormatException exception) {
                    // For names or mixed text, the length cap is removed by installing an empty
                    // filter array, and the add hint is hidden.
                    searchField.setFilters(new InputFilter[]{});
                    addHintText.setVisibility(View.GONE);
                    AppLogger.log("number identify",mstring + " is not a number");
                }
            }
        });
        // Contact access is checked last, because readContacts writes into contactAdapter, which
        // is created above.
        checkContactPermission();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    public void tvadd(View view) {
                // A manually typed entry uses the trimmed text as both number and name, with an
                // empty code so addContact uses the session country code.
                addContact("",searchField.getText().toString().trim(),searchField.getText().toString().trim());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Inner adapter so it can reach nextButton and the activity context. Each row shows one
     * SplitContact with its country code, flag, name, ticket count, and plus, minus and remove
     * controls.
     */
    public class SplitContactAdapter extends RecyclerView.Adapter<SplitContactAdapter.ContactViewHolder> {
        private Context context;
        private ArrayList<SplitContact> contacts;
        private String maxTickets;
        int totalCount=0;
        /**
         * Country codes are loaded lazily on the first tap of a code view, then reused for later
         * taps on this adapter instance.
         */
        ArrayList<CountryCodeArraylist> countryCodes= new ArrayList<>();
        public SplitContactAdapter(ArrayList<SplitContact> list, Context context, String count) {
            contacts = list;
            this.context = context;
            this.maxTickets = count;
        }
        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_splitticket, parent, false);
            return new ContactViewHolder(v);
        }

        /**
         * Recomputes the sum of all shares from scratch on each call, parsing each contact's
         * ticket string. Rows start at "0" in addContact, so the sum starts at 0.
         */
        private void updateTotalCount() {
            totalCount=0;
            for (int i=0; i<contacts.size();i++){
                totalCount += Integer.valueOf(contacts.get(i).getTickets());
            }
            AppLogger.log("total count",""+totalCount);
        }

        /**
         * Shows a non-cancelable list of country codes for the contact at the given index. The
         * dialog only closes when an entry is picked.
         */
        private void showCountryPicker(ArrayList<CountryCodeArraylist> countrycode,int contact) {
            try {
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                dialog.setContentView(R.layout.popup_countrycode);
                window.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);

                RecyclerView recyclerView = dialog.findViewById(R.id.rclCountry);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new CountryCodeAdapter(context, countrycode));
                ItemClickSupport.attachTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int count, View view1) {
                        dialog.dismiss();
                        // The picked entry's code and flag are written into the shared contact
                        // object. notifyDataSetChanged then rebinds the rows so the new code and
                        // flag appear.
                        contacts.get(contact).setCountryCode(countrycode.get(count).getCode());
                        contacts.get(contact).setFlag(countrycode.get(count).getFlag());
                        notifyDataSetChanged();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBindViewHolder(ContactViewHolder holder, int position) {

            // Views are recycled, so every field is set on each bind, including clearing the flag
            // below.
            SplitContact currentContact = contacts.get(position);
            try {
                holder.nameView.setText(currentContact.getName());
                holder.countView.setText(currentContact.getTickets());
                String spcode = currentContact.getCountryCode();
                holder.codeView.setText(spcode);


                // With a flag URL the image is loaded by Picasso. Otherwise any pending load for
                // this recycled view is cancelled and the image cleared, so another row's flag
                // cannot appear here.
                if (!TextUtils.isEmpty(currentContact.getFlag())) {
                    Picasso.with(context).load(currentContact.getFlag()).into(holder.flagView);
                    AppLogger.debug("TAG", "onBindViewHolder: "+currentContact.getFlag());
                } else {
                    Picasso.with(context).cancelRequest(holder.flagView);
                    holder.flagView.setImageDrawable(null);
                }


                holder.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The removed row's index is the position captured when this row was
                        // bound. notifyDataSetChanged rebinds all rows, so the remaining ones get
                        // fresh positions.
                        contacts.remove(position);
                        notifyDataSetChanged();
                        if(contacts.size() > 0)
                            nextButton.setVisibility(View.VISIBLE);
                        else
                            nextButton.setVisibility(View.GONE);
                    }
                });

                holder.plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateTotalCount();
                        // The cap is checked against the sum of all contacts' shares, not this row
                        // alone. With maxTickets "4" and shares 2 and 2, the total is 4, so the
                        // plus button shows the limit dialog instead of adding.
                        if (totalCount < Integer.parseInt(maxTickets)){
                            // The new count is derived from the text shown in the row and then
                            // written to the model, so the view and the contact stay equal after
                            // the rebind.
                            int count = (Integer.parseInt(holder.countView.getText().toString())+1);
                            contacts.get(position).setTickets(String.valueOf(count));
                            notifyDataSetChanged();
                            holder.countView.setText(contacts.get(position).getTickets());
                        }else {
                            DialogHelper.showMessageDialog(context,"You can only share "+maxTickets+" ticket(s)","2");
                        }
                    }
                });

                holder.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateTotalCount();
                        // Decrements stop at "0", so a share never goes negative. An empty count
                        // is also ignored.
                        if (!TextUtils.isEmpty(holder.countView.getText().toString()) && !holder.countView.getText().toString().equals("0")){
                            int count = (Integer.parseInt(holder.countView.getText().toString())-1);
                            contacts.get(position).setTickets(String.valueOf(count));
                            notifyDataSetChanged();
                            holder.countView.setText(contacts.get(position).getTickets());
                        }
                    }
                });

                holder.codeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A cached list opens the picker at once. Otherwise the codes are loaded
                        // through PromoHelper, and nothing happens if that returns null or has no
                        // code list.
                        if (countryCodes.size() > 0){
                            showCountryPicker(countryCodes,position);
                        }else{
                            CountryCodeResp counryCodeResp = PromoHelper.loadCountryCodes(SplitTicket.this);
                            if (counryCodeResp != null && counryCodeResp.getCountryCode() != null){
                                countryCodes = counryCodeResp.getCountryCode();
                                showCountryPicker(countryCodes,position);
                            }
                        }
                    }
                });

            } catch (Exception e ) {
                e.printStackTrace();
            }

        }
        @Override
        public int getItemCount() {
            return contacts.size();
        }
        public class ContactViewHolder extends RecyclerView.ViewHolder {
            private TextView codeView;
            private TextView nameView;
            private TextView closeButton;
            private TextView plusButton;
            private TextView countView;
            private TextView minusButton;
            private ImageView flagView;
            public ContactViewHolder(View v) {
                super(v);
                codeView = (TextView)v.findViewById(R.id.tvCode);
                nameView = (TextView)v.findViewById(R.id.tvName);
                plusButton = (TextView) v.findViewById(R.id.tvplus);
                minusButton = (TextView) v.findViewById(R.id.tvminus);
                countView = (TextView)v.findViewById(R.id.tvcount);
                closeButton = (TextView)v.findViewById(R.id.tvClose);
                flagView =v.findViewById(R.id.ivFlag);
            }
        }

    }

    /**
     * Empties the search box only when it holds non-blank text.
     */
    public void tvClose(View view) {
        if (!TextUtils.isEmpty(searchField.getText().toString().trim())){
            searchField.setText("");
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBackArrowToolbar:
                finish();
                break;
            case R.id.tvNext:
                // Builds the request from splitContacts. Only contacts with a nonzero share are
                // sent, but every share counts toward splitTick.
                SplitUserReq splitUserReq = new SplitUserReq();

                ArrayList<Spliteduserdetail> spliteduserdetails = new ArrayList<>();
                int splitTick = 0;
                // With no contacts picked, only a toast is shown and no request is built.
                if(splitContacts.size() > 0) {
                    try {
                        for (int i = 0; i < splitContacts.size(); i++) {
                            // Integer.valueOf on a share string that is not a number throws. The
                            // catch below then stops the submit without a message.
                            splitTick = splitTick + Integer.valueOf(splitContacts.get(i).getTickets());
                            // setSpliteduserdetails is called again on each match with the same
                            // list object, so the request ends up holding every nonzero share. If
                            // all shares are "0", the request's detail list is never set.
                            if (!splitContacts.get(i).getTickets().equals("0")) {
                                Spliteduserdetail spliteduserdetail = new Spliteduserdetail();
                                spliteduserdetail.setName(splitContacts.get(i).getName());
                                spliteduserdetail.setCountryCode(splitContacts.get(i).getCountryCode());
                                spliteduserdetail.setMobileNo(splitContacts.get(i).getPhoneNumber());
                                spliteduserdetail.setSplitTicket(splitContacts.get(i).getTickets());
                                spliteduserdetails.add(spliteduserdetail);
                                splitUserReq.setSpliteduserdetails(spliteduserdetails);
                            }
                        }
                        // remain is the number of tickets not yet given out. With totalTickets 5
                        // and shares 2 and 1, splitTick is 3 and remain is 2, which leads to the
                        // confirmation dialog.
                        int remain = totalTickets - splitTick;
                        splitUserReq.setBookingId(bookingId);
                        splitUserReq.setCinemaId(cinemaId);
                        splitUserReq.setTotalTicket(String.valueOf(totalTickets));
                        // The platform field is filled with the value returned by
                        // MyApplication.getBaseUrl().
                        splitUserReq.setPlatForm(MyApplication.getBaseUrl());
                        splitUserReq.setRemainingTicket(String.valueOf(remain));
                        if (DialogHelper.checkNetwork(this)) {
                            // A total of 0 shares asks the user to pick counts first. Leftover
                            // tickets ask for confirmation, and an exact split submits directly.
                            if (splitTick > 0) {
                                if (remain > 0){
                                    showConfirmDialog("You still have "+ String.valueOf(remain)+" more ticket(s) left. Do you want to split it ?",splitUserReq);
                                }else {
                                    submitIfOnline(splitUserReq);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please select the no. of tickets.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Please select contact", Toast.LENGTH_SHORT).show();
                }
                break;
            // The Add button shows an alert, starts the contact search, and swaps the add layout
            // for the search layout.
            case R.id.tvadd:
                DialogHelper.showMessageDialog(this,getResources().getString(R.string.split_alert_changes),"2");
                setupSearch();
                addLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The network is checked again here, because submission can also come later from the
     * confirmation dialog.
     */
    private void submitIfOnline(SplitUserReq splitUserReq) {
        if (DialogHelper.checkNetwork(this))
            sendSplitRequest(splitUserReq);
    }

    /**
     * Shows the leftover-ticket question in the logout_dialog layout, with the buttons relabelled
     * YES and NO.
     */
    private void showConfirmDialog(String message, SplitUserReq splitUserReq) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView textView = (TextView) dialog.findViewById(R.id.text_message);
        textView.setText(message);
        ok.setText("YES");
        cancel.setText("NO");

        // The ok button, labelled YES, only closes the dialog and submits nothing.
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });

        // The cancel button, labelled NO, closes the dialog and then submits the request through
        // submitIfOnline.
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                submitIfOnline(splitUserReq);
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_ticket);
        searchField = (AutoCompleteTextView) findViewById(R.id.searchContact);
        addHintText = (TextView) findViewById(R.id.tvtextadd);
        recyclerView = (RecyclerView)findViewById(R.id.rclContact);
        backArrow = (ImageView) findViewById(R.id.ivBackArrowToolbar);
        backArrow.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tvNext);
        addButton = (TextView) findViewById(R.id.tvadd);
        addButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        selectLayout = (RelativeLayout)findViewById(R.id.layselect);
        addLayout = (LinearLayout)findViewById(R.id.layAdd);

        //update Lab with custom font
        Typeface MontRegular = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
        Typeface MontBlack = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");
        SpannableString s = new SpannableString("Split your "+ " " + "Tickets");
        // The title text is 19 characters long. Characters 0 to 11 cover "Split your " and get one
        // typeface, and characters 11 to 19 cover the extra space plus "Tickets" and get the
        // other.
        s.setSpan(new CustomTypefaceSpan("", MontBlack), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new CustomTypefaceSpan("", MontRegular), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView txtLab = (TextView) findViewById(R.id.tvLab);
        txtLab.setText(s);


        try {
            Intent intent = getIntent();

            if (intent != null) {

                // The booking, cinema and ticket totals come from the launching intent and are
                // sent back unchanged in the split request.
                bookingId = intent.getStringExtra("bookingid");
                cinemaId = intent.getStringExtra("cinemaid");
                // A missing "totaltic" extra makes parseInt throw. The catch leaves totalTickets
                // at 0, so any plus tap hits the cap at once.
                totalTickets = Integer.parseInt(intent.getStringExtra("totaltic"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list adapter is not set here. addContact attaches a new SplitContactAdapter each
        // time a contact is added.
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.logTag, this.getClass().getSimpleName());
    }
}
