/*
 * Shows MainActivity.favoriteContacts as a list in a fragment, with a banner ad above it. The
 * views, the list copy and the adapter are public statics, so ContactAdapter and the delete-all
 * task can call refreshList without a fragment reference. onCreateView assigns them and then fills
 * the list once. refreshList runs again on every resume and after any activity result, so the tab
 * picks up changes made elsewhere to the favorites list.
 */
package com.search.find_friend_tool_whatz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.search.find_friend_tool_whatz.adapter.ContactAdapter;
import com.search.find_friend_tool_whatz.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsRefresher extends Fragment{

    /**
     * These are static so refreshList can reach them without an instance. Each onCreateView
     * overwrites them with the newest views.
     */
    public static RecyclerView favoritesList;
    public static ContactAdapter adapter;
    public static List<Contact> contacts;
    public static TextView emptyMessage;
    public static LinearLayout adContainer;

    /**
     * Follows the same rules as FavoritesNotifier.refreshList. onCreateView must have run first.
     * On an empty source the message is shown and the list loses its adapter.
     */
    public static void refreshList(Context context) {
        // Clearing first keeps repeated refreshes from duplicating rows.
        contacts.clear();
        if (MainActivity.favoriteContacts.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
            favoritesList.setAdapter(null);
        } else {
            emptyMessage.setVisibility(View.GONE);
            // This copies the entries into the fragment's own list, so the adapter never holds
            // MainActivity.favoriteContacts itself.
            contacts.addAll(MainActivity.favoriteContacts);
            adapter = new ContactAdapter(context, contacts);
            favoritesList.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshList(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab3, container, false);

        adContainer = (LinearLayout) rootView.findViewById(R.id.unitads);
        AdConfig.showBannerAd(getActivity(), adContainer);


        favoritesList = (RecyclerView) rootView.findViewById(R.id.listViewtest);
        favoritesList.setHasFixedSize(true);
        RecyclerView.LayoutManager mgr = new LinearLayoutManager(getContext());
        favoritesList.setLayoutManager(mgr);

        emptyMessage = (TextView) rootView.findViewById(R.id.mssg);
        // The list must exist before refreshList runs, because refreshList clears it as its first
        // step.
        contacts = new ArrayList<>();
        refreshList(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList(getContext());
    }
}
