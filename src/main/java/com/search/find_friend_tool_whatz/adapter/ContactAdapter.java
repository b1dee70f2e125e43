/*
 * Binds Contact rows into a RecyclerView and handles three per-row actions: deleting the contact,
 * toggling its starred state and opening a WhatsApp chat for its number. Delete and favorite first
 * ask for confirmation in a dialog inflated from a shared layout, and both answers show an
 * interstitial ad. A confirmed action calls ContactRepository through the content resolver and
 * then updates MainActivity's static lists. After a change, the static refreshList of
 * FavoritesNotifier or ContactsRefresher is called so that tab rebuilds from MainActivity. Those
 * tabs must already have created their views.
 */
package com.search.find_friend_tool_whatz.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.search.find_friend_tool_whatz.ContactRepository;
import com.search.find_friend_tool_whatz.ContactsRefresher;
import com.search.find_friend_tool_whatz.FavoritesNotifier;
import com.search.find_friend_tool_whatz.MainActivity;
import com.search.find_friend_tool_whatz.R;
import com.search.find_friend_tool_whatz.model.Contact;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this empty default with the caller's list. The adapter reads that
     * list directly and does not copy it.
     */
    private List<Contact> contacts = Collections.emptyList();
    private ItemClickListener itemClickListener;
    Typeface lightTypeface;
    Typeface boldTypeface;

    public ContactAdapter(Context ctx, List<Contact> list) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        contacts = list;
        // Both typefaces are loaded from assets each time an adapter is built. A new adapter is
        // built on every tab refresh.
        lightTypeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Lt.otf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Contact contact = contacts.get(position);

        // This cast holds because onCreateViewHolder only ever returns a ContactViewHolder.
        final ContactViewHolder viewHolder = (ContactViewHolder) holder;

        viewHolder.contactId = contact.getId();
        viewHolder.nameView.setText(contact.getName());
        viewHolder.numberView.setText(contact.getNumber());

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout is inflated with no parent, because the dialog's setView attaches it.
                View dialogLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rename_dailog, null);
                TextView messageDelete = (TextView) dialogLayout.findViewById(R.id.messageDelete);

                final String message;
                //SET DIFF MESSAGE ENG AND ARABIC
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    // In an Arabic locale, every plus sign is stripped and a single one is
                    // appended at the end. For example, "+20+1" gives "201" and then "201+".
                    message = context.getResources().getString(R.string.do_you_want_delete) + contact.getNumber().replaceAll("[+]", "") + "+";
                } else {
                    message = context.getResources().getString(R.string.do_you_want_delete) + " " + contact.getNumber();
                }

                messageDelete.setText(message);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                dialogBuilder.setTitle(context.getResources().getString(R.string.delete_contact));
                dialogBuilder.setView(dialogLayout);
                dialogBuilder.setCancelable(false);

                // "No" only shows the interstitial and leaves the contact untouched.
                dialogBuilder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        MainActivity.showInterstitialAd(true);
                    }
                });

                dialogBuilder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // deleted stays false if deleteContact returns false or anything in the
                        // try block throws. The early return below then skips the removal, the
                        // count change and the toast.
                        MainActivity.showInterstitialAd(true);
                        //DELETING CONTACTS CONDITIONS
                        boolean deleted = false;
                        try {
                        // Only favorites trigger a reload of the favorites tab. When the lookup or
                        // the deletion fails, the row stays and no success is shown.
                        if (MainActivity.contacts.get(position).isFavorite()) {

                            // For a favorite, the favorites reload and the favorites tab refresh
                            // run right after deleteContact, whether or not it returned true.
                            deleted = ContactRepository.deleteContact(context.getContentResolver(), contact.getId());

                            MainActivity.loadFavoriteContacts(context);
                            ContactsRefresher.refreshList(context);

                        } else {
                            deleted = ContactRepository.deleteContact(context.getContentResolver(), contact.getId());

                        } } catch (Exception ex) {

                         }
                        if (!deleted) {
                            return;
                        }
                        // The entry is removed from MainActivity.contacts at the same position
                        // before FavoritesNotifier rebuilds its copy from that list.
                        MainActivity.contacts.remove(position);
                        FavoritesNotifier.refreshList(context);

                        // This keeps contactCount in step with MainActivity.contacts, because the
                        // delete-all task in FavoritesNotifier indexes that list from 0 up to this
                        // count.
                        MainActivity.contactCount--;

                        Toast.makeText(context, context.getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        });


        // Any exception thrown while choosing the icon is swallowed, and the row keeps whatever
        // icon its recycled view last showed.
        try {

        if (contact.isFavorite()) {
            viewHolder.favoriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_true));
        } else {
            viewHolder.favoriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_false));
        }

        } catch (Exception exc) {


        }


        viewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    View dialogLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rename_dailog, null);
                    TextView messageDelete = (TextView) dialogLayout.findViewById(R.id.messageDelete);

                    final String removeMessage, addMessage;

                    //SET DIFF MESSAGE ENG AND ARABIC
                    if (Locale.getDefault().getLanguage().equals("ar")) {

                        // In an Arabic locale both prompts are built from literal text rather than
                        // string resources. The number is handled the same way as in the delete
                        // prompt, so "+12" becomes "12+".
                        removeMessage = "هل تود حدف " + contacts.get(position).getNumber().replaceAll("[+]", "") + "+" + " من القائمة المفضلة ";
                        addMessage = "هل تود إضافة " + contacts.get(position).getNumber().replaceAll("[+]", "") + "+" + " إلى القائمة المفضلة ";
                    } else {

                        removeMessage = context.getResources().getString(R.string.do_you_want_remove) + " "

                                + contacts.get(position).getNumber() + " "
                                + context.getResources().getString(R.string.from_favorites) + " ";
                        addMessage = context.getResources().getString(R.string.do_you_want_add) + " "

                                + contacts.get(position).getNumber() + " "
                                + context.getResources().getString(R.string.to_favorites);
                    }

                //IF CONDITION FOR SHOW MESSAGE ACCORDING CONTACT STATUS
                if (MainActivity.contacts.get(position).isFavorite()) {

                        // The prompt and the title are each chosen from the current favorite flag
                        // at the moment the dialog opens.
                        messageDelete.setText(removeMessage);

                } else {

                        messageDelete.setText(addMessage);

                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);


                //IF CONDITION FOR SHOW TITTLE ACCORDING CONTACT STATUS
                if (MainActivity.contacts.get( position ).isFavorite()) {

                    dialogBuilder.setTitle(context.getResources().getString(R.string.remove_from_favorite_contacts));

                } else {

                    dialogBuilder.setTitle(context.getResources().getString(R.string.add_to_favorite_contacts));
                }

                dialogBuilder.setView(dialogLayout);
                dialogBuilder.setCancelable(false);

                // "No" only shows the interstitial; the starred state does not change.
                dialogBuilder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        MainActivity.showInterstitialAd(true);
                    }
                });

                dialogBuilder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        MainActivity.showInterstitialAd(true);
                        // The flag is read again when "Yes" is pressed, so the toggle acts on the
                        // state at that moment. The repository call uses the adapter list's id,
                        // and the in-memory flag is set on MainActivity.contacts.
                        if (MainActivity.contacts.get(position).isFavorite()) {

                            ContactRepository.unstarContact(context.getContentResolver(), contacts.get(position).getId());
                            MainActivity.contacts.get(position).setFavorite(false);

                            // The icon is changed directly on this holder without rebinding the
                            // row.
                            viewHolder.favoriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_false));


                        } else {

                            ContactRepository.starContact(context.getContentResolver(), contacts.get(position).getId());
                            MainActivity.contacts.get(position).setFavorite(true);

                            viewHolder.favoriteButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_true));

                        }


                    // Favorites are reloaded and that tab is refreshed for both add and remove.
                    // The toast below is shown without checking any result from the repository
                    // call.
                    MainActivity.loadFavoriteContacts(context);
                    ContactsRefresher.refreshList(context);

                //SHOW TOAST
                    Toast.makeText(context, context.getResources().getString(R.string.operation_done_succefully), Toast.LENGTH_SHORT).show();
                    }
                });

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();

            }
        });

        // Both the chat icon and the row open the chat with every plus sign removed from the
        // number, so "+1555" is passed as "1555". Each shows the interstitial first.
        viewHolder.openChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.showInterstitialAd(true);
                MainActivity.openWhatsAppChat(context, contact.getNumber().replaceAll("[+]", ""));
            }
        });

        viewHolder.contactItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.showInterstitialAd(true);
                MainActivity.openWhatsAppChat(context, contact.getNumber().replaceAll("[+]", ""));
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_view, parent, false);
        return new ContactViewHolder(view);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public long contactId;
        public ImageView deleteButton, favoriteButton, openChatButton;
        public TextView nameView;
        public TextView numberView;
        LinearLayout contactItem;
        public ContactViewHolder(View itemView) {
            super(itemView);

            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            favoriteButton = (ImageView) itemView.findViewById(R.id.favorite);
            openChatButton = (ImageView) itemView.findViewById(R.id.openChat);
            contactItem = (LinearLayout) itemView.findViewById(R.id.contact_item);
            nameView = (TextView) itemView.findViewById(R.id.name);
            // boldTypeface is read from the enclosing adapter. It is already set, because the
            // adapter's constructor runs before any holder is created.
            nameView.setTypeface(boldTypeface);
            numberView = (TextView) itemView.findViewById(R.id.num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place in the list rather than the
            // position it was bound at.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
    /**
     * FavoritesNotifier implements this interface with an empty onItemClick.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
