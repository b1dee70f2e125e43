package com.search.find_friend_tool_whatz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.search.find_friend_tool_whatz.adapter.ContactAdapter;
import com.search.find_friend_tool_whatz.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment listing every entry of MainActivity.contacts. Its views and list are static so that
 * ContactAdapter and the delete task can call refreshList without holding this fragment.
 */
public class FavoritesNotifier extends Fragment implements ContactAdapter.ItemClickListener {
    public static RecyclerView contactList;
    public static ContactAdapter adapter;
    public static List<Contact> contacts;
    public static TextView emptyMessage;
    Button deleteAllButton;
    public static LinearLayout adContainer;

    int counter = 0;

    /**
     * Rebuilds the local copy from MainActivity.contacts. onCreateView must have run first,
     * because contacts, emptyMessage and contactList are assigned there. When the source is empty,
     * the message is shown and the list loses its adapter, whose rows were cleared with the copy.
     */
    public static void refreshList(Context context) {
        contacts.clear();
        if (MainActivity.contacts.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
            contactList.setAdapter(null);
        } else {
            emptyMessage.setVisibility(View.GONE);
            contacts.addAll(MainActivity.contacts);
            // A new adapter is built on every refresh instead of notifying the old one, so every
            // visible row is bound again.
            adapter = new ContactAdapter(context, contacts);
            contactList.setAdapter(adapter);
        }
    }

    /**
     * The task counts against the contact count it is given, because a dialog max of 0 leaves the
     * dialog's default max in place. The dialog cannot be dismissed by the user; only the
     * completion branch in onProgressUpdate cancels it.
     */
    public void deleteAllContacts(){
        MainActivity.progressDialog = new ProgressDialog(getContext());
        MainActivity.progressDialog.setMessage(getResources().getString(R.string.deleting_created_contacts));
        MainActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        MainActivity.progressDialog.setProgress(0);
        MainActivity.progressDialog.setCancelable(false);
        MainActivity.progressDialog.setMax(MainActivity.contactCount);
        MainActivity.progressDialog.show();

        DeleteAllTask deleteTask = new DeleteAllTask();
        deleteTask.execute(MainActivity.contactCount);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshList(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab2, container, false);


        adContainer = (LinearLayout) rootView.findViewById(R.id.unitads);
        AdConfig.showBannerAd(getActivity(), adContainer);


        contactList = (RecyclerView) rootView.findViewById(R.id.listViewtest);
        contactList.setHasFixedSize(true);
        RecyclerView.LayoutManager mgr = new LinearLayoutManager(getContext());
        contactList.setLayoutManager(mgr);


        deleteAllButton = (Button) rootView.findViewById(R.id.delette);
        emptyMessage = (TextView) rootView.findViewById(R.id.mssg);
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setTitle(getResources().getString(R.string.delete_all_contacts));
                dialogBuilder.setMessage(getResources().getString(R.string.mssg_delete_all_contacts));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteAllContacts();
                    }
                });
                dialogBuilder.setNegativeButton(getResources().getString(R.string.no), null);
                dialogBuilder.show();
            }
        });

        // Must exist before refreshList, which clears it first.
        contacts = new ArrayList<>();
        refreshList(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList(getContext());
    }

    /**
     * Deletes MainActivity.contacts entries by index from 0 up to params[0], the contact count.
     */
    public class DeleteAllTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(Integer... params) {
            int total = params[0];
            int i = 0;
            // Published once before the loop, so a count of 0 still reaches the completion branch.
            publishProgress(String.valueOf(i), String.valueOf(total));
            // i advances on every attempt: a contact that can't be deleted stays in the phone
            // instead of being tried again for ever.
            while (i < total) {
                try {
                    // Pause of 100 ms per attempt. For example, 50 contacts take at least 5
                    // seconds.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                ContactRepository.deleteContact(getActivity().getContentResolver(), MainActivity.contacts.get(i).getId());

                i++;
                // values[0] is the number tried so far and values[1] is the total.
                publishProgress(String.valueOf(i), String.valueOf(total));
            }
            return "DONE";
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            MainActivity.progressDialog.setProgress(Integer.valueOf(values[0]));
            // Completion runs here on the UI thread once the count reaches the total.
            if (values[0].equals(values[1])) {
                Intent intent = new Intent(getActivity(), ResultProcessActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);

                MainActivity.showInterstitialAd(true);

                // Favorites are cleared together with contacts, so both tabs are refreshed below.
                MainActivity.contacts.clear();
                MainActivity.favoriteContacts.clear();
                MainActivity.contactCount = 0;
                SharedPreferences.Editor editor = MainActivity.preferences.edit();
                editor.putInt("startFrom", 0);
                editor.commit();

                // Read back from preferences so the static field matches the value just committed.
                MainActivity.startFrom = MainActivity.preferences.getInt("startFrom", 0);

                refreshList(getContext());
                ContactsRefresher.refreshList(getContext());
                MainActivity.progressDialog.cancel();
            }
        }
    }
}
