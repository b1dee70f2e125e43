package com.search.find_friend_tool_whatz;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;

/**
 * First tab. It creates a batch of contacts whose numbers count up from a base number, and opens a
 * chat for one number, optionally saving it first.
 */
public class ContactsFragment extends Fragment {

    Button rateButton, shareButton, addButton;
    RadioButton radioButton1, radioButton2;
    FloatingActionButton openChatButton;
    public static LinearLayout adContainer;
    TextView titleText;
    /**
     * Static so other classes can reach the picker. It always refers to the view inflated most
     * recently.
     */
    public static CountryCodePicker countryCodePicker;

    EditText numberField, contactCountField;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1, container, false);

        adContainer = (LinearLayout) view.findViewById(R.id.unitads);
        AdConfig.showBannerAd(getActivity(), adContainer);

        radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
        titleText = (TextView) view.findViewById(R.id.t1);
        countryCodePicker = (CountryCodePicker) view.findViewById(R.id.spinner);
        numberField = (EditText) view.findViewById(R.id.number);
        contactCountField = (EditText) view.findViewById(R.id.numbOfcontacts);
        addButton = (Button) view.findViewById(R.id.add);
        rateButton = (Button) view.findViewById(R.id.rate);
        shareButton = (Button) view.findViewById(R.id.share);

        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                MainActivity.showInterstitialAd(true);
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                MainActivity.showInterstitialAd(true);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW
                            , Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW
                            , Uri.parse("https://play.google.com/store/apps/details?id="
                            + getActivity().getPackageName())));

                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = getResources().getString(R.string.mssg_share)
                        + " \n https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + " \n";
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.search_friend_whatsapp));
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
            }
        });

        // Seeds the stored country from the picker's default when none is loaded yet. The code is
        // stored without "+", e.g. "+44" becomes "44".
        if (MainActivity.codeArea == null || MainActivity.codeArea.equals(null)) {

            SharedPreferences.Editor editor = MainActivity.preferences.edit();
            String code = "+" + countryCodePicker.getSelectedCountryCode();

            editor.putString("codeArea", code.replaceAll("[+]", ""));
            editor.commit();
            editor.putString("countryArea", countryCodePicker.getSelectedCountryName());
            editor.commit();
            MainActivity.codeArea = code.replaceAll("[+]", "");
            MainActivity.countryArea = countryCodePicker.getSelectedCountryName();

        }

        // Accepts a number of 8 to 10 characters and a count of at most 150. An empty count
        // becomes 1.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!(String.valueOf(numberField.getText()) == "") && (String.valueOf(numberField.getText()).length() >= 8) &&
                        (String.valueOf(numberField.getText()).length() <= 10)) {
                    if (String.valueOf(contactCountField.getText()) == null || (String.valueOf(contactCountField.getText()).equals(""))) {
                        contactCountField.setText("1");
                    }
                    if (Integer.valueOf(String.valueOf(contactCountField.getText())) <= 150) {
                        createContacts();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.max_contacts_mssg)
                                , Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_incorrect_number), Toast.LENGTH_SHORT).show();

                }
            }
        });


        openChatButton = (FloatingActionButton) view.findViewById(R.id.openChat);
        openChatButton.setImageResource(R.drawable.ic_open_new_chat);
        openChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.showInterstitialAd(true);

                LayoutInflater layoutInflaterAndroid = getLayoutInflater();
                View mView = layoutInflaterAndroid.inflate(R.layout.dailog_open_chat, null);

                final CountryCodePicker countryCodePicker = (CountryCodePicker) mView.findViewById(R.id.spinner);
                final EditText numField = (EditText) mView.findViewById(R.id.number);
                final TextView nameContact = (TextView) mView.findViewById(R.id.contact_name);
                final CheckBox saveNumb = (CheckBox) mView.findViewById(R.id.save_num);

                // Shows the next sequence index, the same startFrom + 1 that names a saved
                // contact.
                nameContact.setText(getResources().getString(R.string.name_contact) + " " + (MainActivity.startFrom + 1) + " ~");

                saveNumb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    }
                });

                final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
                alertDialogBuilderUserInput.setTitle(getResources().getString(R.string.open_chat));
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput.setCancelable(false);

                alertDialogBuilderUserInput
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogBox, int id) {

                                        MainActivity.showInterstitialAd(true);

                                    }
                                });
                alertDialogBuilderUserInput
                        .setPositiveButton(getResources().getString(R.string.open_chat),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogBox, int id) {

                                        MainActivity.showInterstitialAd(true);

                                        String userInputDialogEditText = String.valueOf(numField.getText());

                                        // Only one leading zero is dropped, e.g. "0712" becomes
                                        // "712", so the country code can go in front.
                                        if (userInputDialogEditText.startsWith("0")) {
                                            userInputDialogEditText = userInputDialogEditText.replaceFirst("0", "");
                                        }

                                        if (saveNumb.isChecked()) {

                                            // startFrom is advanced and persisted only when a
                                            // contact is saved, so each saved contact takes a new
                                            // index.
                                            ContactRepository.insertContact(getActivity().getContentResolver(),
                                                    "~ Unknown ~ " + (MainActivity.startFrom + 1) + " ~",
                                                    "+" + countryCodePicker.getSelectedCountryCode() + userInputDialogEditText);

                                            MainActivity.loadContacts(getContext());
                                            FavoritesNotifier.refreshList(getContext());
                                            SharedPreferences.Editor editor = MainActivity.preferences.edit();
                                            editor.putInt("startFrom", MainActivity.startFrom + 1);
                                            editor.commit();
                                            MainActivity.startFrom++;
                                        }


                                        // The chat number has no "+", unlike the number stored in
                                        // the contact.
                                        MainActivity.openWhatsAppChat(getContext(), countryCodePicker.getSelectedCountryCode() + userInputDialogEditText);


                                    }
                                });

                AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                alertDialogAndroid.show();

            }
        });

        return view;
    }

    /**
     * The progress maximum equals the requested count. The task keeps inserting until that many
     * inserts have succeeded. A count of 0 leaves the dialog's default maximum in place, so the
     * task counts against the count it is given, not against the dialog.
     */
    public void createContacts() {

        MainActivity.progressDialog = new ProgressDialog(getContext());

        MainActivity.progressDialog.setMessage(getResources().getString(R.string.creating_contacts));
        MainActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        MainActivity.progressDialog.setProgress(1);

        MainActivity.progressDialog.setCancelable(false);
        MainActivity.progressDialog.setMax(Integer.valueOf(String.valueOf(contactCountField.getText())));
        MainActivity.progressDialog.show();

        // Parses the count field again. The field must still hold the value used for setMax above.
        new ContactCreatorTask().execute(Integer.valueOf(String.valueOf(contactCountField.getText())));
    }

    /**
     * Inserts contacts off the UI thread and reports each pass to the progress dialog.
     */
    public class ContactCreatorTask extends AsyncTask<Integer, String, String> {

        /**
         * One editor per task. It is committed only after the last contact is saved.
         */
        SharedPreferences.Editor editor = MainActivity.preferences.edit();

        @Override
        protected String doInBackground(Integer... integers) {
            return generateContacts(integers);
        }

        protected String generateContacts(Integer... maxContacts) {

            int circleMaxContacts = maxContacts[0];
            String contactNumber = String.valueOf(numberField.getText());
            String number = contactNumber;
            // The last four digits become a counter, e.g. "12345678" gives 5678. A shorter string
            // is used whole.
            int lastContactNumber = Integer.valueOf(contactNumber.substring(Math.max(contactNumber.length() - 4, 0)));
            int ok = 0;
            // Published once before the loop, so a count of 0 still reaches the completion branch.
            publishProgress(String.valueOf(ok), String.valueOf(circleMaxContacts));

            // keeps going until the requested number of contacts has been saved
            while (ok < circleMaxContacts) {

                try {
                    // A 100 ms pause between passes, so 150 contacts take at least 15 seconds.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                // Drops one leading zero per pass. The count check before starting guarantees at
                // least 7 characters remain after the first strip.
                if (number.startsWith("0")) {

                    contactNumber = number.replaceFirst("0", "");
                    number = contactNumber;
                }
                // Pads the counter back to four digits and puts it in place of the last four
                // characters. For example, counter 42 on "12340000" gives "12340042".
                switch (String.valueOf(lastContactNumber).length()) {
                    case 1:
                        contactNumber = number.substring(0, number.length() - 4) +
                                "000" + String.valueOf(lastContactNumber);
                        break;
                    case 2:
                        contactNumber = number.substring(0, number.length() - 4) +
                                "00" + String.valueOf(lastContactNumber);
                        break;
                    case 3:
                        contactNumber = number.substring(0, number.length() - 4) +
                                "0" + String.valueOf(lastContactNumber);
                        break;
                    case 4:
                        contactNumber = number.substring(0, number.length() - 4) +
                                String.valueOf(lastContactNumber);
                        break;
                }

                // The counter and ok advance only on success, so a failed insert is retried with
                // the same number. Names continue from startFrom + ok + 1. After 9999 the counter
                // starts again at 0000.
                if (ContactRepository.insertContact(getActivity().getContentResolver(),
                        getResources().getString(R.string.name_contact) + " " + (MainActivity.startFrom + ok + 1) + " ~",
                        "+" + countryCodePicker.getSelectedCountryCode() + contactNumber)) {
                    lastContactNumber = (lastContactNumber + 1) % 10000;
                    ok++;
                }
                // Progress is published on every pass, including passes where the insert failed.
                publishProgress(String.valueOf(ok), String.valueOf(circleMaxContacts));
            }
            return "DONE";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            onProgress(progress);
        }

        protected void onProgress(String... progress) {
            super.onProgressUpdate(progress);

            MainActivity.progressDialog.setProgress(Integer.valueOf(progress[0]));

            // Runs once, on the UI thread, when the saved count reaches the requested count. It
            // persists the index, reloads contacts, opens the result screen and resets the form.
            if (progress[0].equals(progress[1])) {
                // The count field is read again here, before it is cleared below, so it must still
                // hold the requested count.
                editor.putInt("startFrom", MainActivity.startFrom + Integer.valueOf(String.valueOf(contactCountField.getText())));
                editor.commit();
                // Reads the committed value back, so the in-memory index matches what is stored.
                MainActivity.startFrom = MainActivity.preferences.getInt("startFrom", 0);
                MainActivity.loadContacts(getContext());

                Intent intent = new Intent(getActivity(), ResultProcessActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", "" + contactCountField.getText());
                startActivityForResult(intent, 1);

                numberField.setText("");
                contactCountField.setText("");
                MainActivity.progressDialog.cancel();
                MainActivity.showInterstitialAd(false);
            }


        }
    }

}
