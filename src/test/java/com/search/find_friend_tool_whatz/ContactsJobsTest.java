/*
 * Exercises the three tabs of MainActivity against the contacts provider that AppHost registers:
 * batch creation from a first number and a count, the open-chat dialog, the list of created
 * contacts with its delete and star actions, delete-all, the favourites list and the result
 * screen. Rows read back through phoneContacts() are ordered by contact id, which follows
 * insertion order here, so expected lists are written in creation order. By MainActivity's tab
 * array, FavoritesNotifier holds the created contacts of tab 1 and ContactsRefresher the
 * favourites of tab 2.
 */
package com.search.find_friend_tool_whatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactsJobsTest extends AppHost {

    /**
     * Kept so a test can turn the screen of the same activity while its task runs.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Read from the running picker rather than assumed, so expected numbers follow whatever code
     * it selected.
     */
    private String code;

    /** Fills tab 1 and taps Add, leaving the task running. */
    private void startCreating(String number, String count) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the looper so the pager's fragments are attached before tab(main, 0) looks up their
        // views.
        idle();
        main = controller.get();
        View create = tab(main, 0);
        code = ContactsFragment.countryCodePicker.getSelectedCountryCode();
        ((EditText) create.findViewById(R.id.number)).setText(number);
        ((EditText) create.findViewById(R.id.numbOfcontacts)).setText(count);
        // Returns at once; the contacts task keeps running behind the progress dialog.
        create.findViewById(R.id.add).performClick();
    }

    private void create(String number, String count) throws InterruptedException {
        startCreating(number, count);
        // awaitTask polls every 20 ms for at most 500 rounds, about ten seconds, until the
        // progress dialog has closed.
        awaitTask();
    }

    @Test
    public void createsNumberedContacts() throws InterruptedException {
        create("12345678", "3");

        // From 12345678 with a count of 3, each contact takes the previous number plus one and the
        // next index in its name, and is stored with '+' and the picker's code in front.
        assertEquals(Arrays.asList("~ Unknown ~ 1 ~|+" + code + "12345678|0", "~ Unknown ~ 2 ~|+" + code + "12345679|0",
                "~ Unknown ~ 3 ~|+" + code + "12345680|0"), phoneContacts());
        // type 0 marks a creation, and title carries the count as a string.
        Intent result = nextStartedActivity();
        assertEquals(ResultProcessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        assertEquals("3", result.getStringExtra("title"));
        // startFrom now holds 3, so a later batch would name its first contact 4.
        assertEquals(3, MainActivity.preferences.getInt("startFrom", 0));
        assertEquals(3, MainActivity.contacts.size());
    }

    @Test
    public void refusesWrongNumbersAndCounts() throws InterruptedException {
        // Seven digits are refused with a toast, and no task starts.
        create("1234567", "1");
        assertEquals(main.getString(R.string.error_incorrect_number), ShadowToast.getTextOfLatestToast());
        ((EditText) tab(main, 0).findViewById(R.id.number)).setText("12345678901");
        // Eleven digits are refused as well, which makes this the second toast.
        tab(main, 0).findViewById(R.id.add).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        ((EditText) tab(main, 0).findViewById(R.id.number)).setText("12345678");
        ((EditText) tab(main, 0).findViewById(R.id.numbOfcontacts)).setText("151");
        // A valid number with a count of 151 is refused by the count limit instead.
        tab(main, 0).findViewById(R.id.add).performClick();
        assertEquals(main.getString(R.string.max_contacts_mssg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, phoneContacts().size());
    }

    @Test
    public void createsOneContactForAnEmptyCount() throws InterruptedException {
        // An empty count field is taken as one.
        create("12345678", "");

        assertEquals(Arrays.asList("~ Unknown ~ 1 ~|+" + code + "12345678|0"), phoneContacts());
    }

    @Test
    public void endsTheTaskForAZeroCount() throws InterruptedException {
        // A zero count still opens and then closes the progress dialog, creating nothing.
        create("12345678", "0");

        assertFalse(MainActivity.progressDialog.isShowing());
        assertEquals(0, phoneContacts().size());
    }

    @Test
    public void keepsCreatingWhenTheScreenTurns() throws InterruptedException {
        startCreating("12345678", "3");
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreates the activity while the task runs; the task still writes all three contacts and
        // starts the result screen.
        controller.configurationChange(turned);
        awaitTask();

        assertEquals(3, phoneContacts().size());
        assertEquals(ResultProcessActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dropsTheLeadingZeroAndPadsTheCounter() throws InterruptedException {
        // The leading 0 is dropped before counting: 612340098, 612340099, then 612340100, where
        // the carry from 099 to 100 keeps all nine digits.
        create("0612340098", "3");

        assertEquals(Arrays.asList("~ Unknown ~ 1 ~|+" + code + "612340098|0", "~ Unknown ~ 2 ~|+" + code + "612340099|0",
                "~ Unknown ~ 3 ~|+" + code + "612340100|0"), phoneContacts());
    }

    private Intent openChat(String number, boolean save) {
        main = start(MainActivity.class);
        tab(main, 0).findViewById(R.id.openChat).performClick();
        idle();
        // The dialog has its own country picker, so the expected code is read from it, not from
        // the create tab.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        code = ((CountryCodePicker) dialog.findViewById(R.id.spinner)).getSelectedCountryCode();
        ((EditText) dialog.findViewById(R.id.number)).setText(number);
        ((CheckBox) dialog.findViewById(R.id.save_num)).setChecked(save);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return nextStartedActivity();
    }

    @Test
    public void opensAChatAndSavesTheNumber() {
        // The link gets the code and the number with no '+' and no leading 0; with the box ticked
        // the number is also saved as the first numbered contact and startFrom becomes 1.
        Intent chat = openChat("0612345678", true);

        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=" + code + "612345678", chat.getDataString());
        assertEquals(Arrays.asList("~ Unknown ~ 1 ~|+" + code + "612345678|0"), phoneContacts());
        assertEquals(1, MainActivity.preferences.getInt("startFrom", 0));
    }

    @Test
    public void opensAChatWithoutSaving() {
        // Entered without the leading 0, the number gives the same link; with the box cleared
        // nothing is saved and startFrom stays 0.
        Intent chat = openChat("612345678", false);

        assertEquals("https://api.whatsapp.com/send?phone=" + code + "612345678", chat.getDataString());
        assertEquals(0, phoneContacts().size());
        assertEquals(0, MainActivity.preferences.getInt("startFrom", 0));
    }

    /** Two created contacts and one of the user's own, then the main screen. */
    private void startWithContacts() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserted in this order, the contacts take ids 1, 2 and 3; only the two with the numbered
        // name count as created, so Alice stays out of tab 1.
        ContactRepository.insertContact(resolver, "~ Unknown ~ 1 ~", "+3312345678");
        ContactRepository.insertContact(resolver, "Alice", "+3399999999");
        ContactRepository.insertContact(resolver, "~ Unknown ~ 2 ~", "+3312345679");
        main = start(MainActivity.class);
    }

    private View row(int position) {
        RecyclerView list = FavoritesNotifier.contactList;
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed 480 x 800 before a child is fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void listsTheCreatedContactsAndOpensTheirChat() {
        startWithContacts();

        View row = row(1);
        assertEquals("~ Unknown ~ 2 ~", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("+3312345679", ((TextView) row.findViewById(R.id.num)).getText().toString());
        assertEquals(R.drawable.ic_favorite_false, shadowOf(((ImageView) row.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId());
        // Two rows, not three, because Alice is not a created contact.
        assertEquals(2, FavoritesNotifier.contactList.getAdapter().getItemCount());
        row.performClick();
        // Tapping the row and tapping its chat button both open the chat, with the '+' of the
        // stored number dropped.
        assertEquals("https://api.whatsapp.com/send?phone=3312345679", nextStartedActivity().getDataString());
        row.findViewById(R.id.openChat).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=3312345679", nextStartedActivity().getDataString());
    }

    @Test
    public void deletesOneContactOnYesOnly() {
        startWithContacts();

        row(0).findViewById(R.id.delete).performClick();
        // No keeps all three contacts.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, phoneContacts().size());

        row(0).findViewById(R.id.delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Yes deletes row 0, the first numbered contact, leaves Alice alone and shrinks tab 1's
        // in-memory list with it.
        assertEquals(Arrays.asList("Alice|+3399999999|0", "~ Unknown ~ 2 ~|+3312345679|0"), phoneContacts());
        assertEquals(1, FavoritesNotifier.contacts.size());
        assertEquals("+3312345679", FavoritesNotifier.contacts.get(0).getNumber());
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesAndUnfavouritesOnYesOnly() {
        startWithContacts();
        // Row 1 is the second numbered contact, whose phone row is third by id, hence get(2)
        // below.
        ImageView heart = row(1).findViewById(R.id.favorite);

        heart.performClick();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("~ Unknown ~ 2 ~|+3312345679|0", phoneContacts().get(2));

        heart.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("~ Unknown ~ 2 ~|+3312345679|1", phoneContacts().get(2));
        assertEquals(R.drawable.ic_favorite_true, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Starring also refreshes the favourites tab: one entry, and its empty message hidden.
        assertEquals(1, ContactsRefresher.contacts.size());
        assertEquals(View.GONE, ContactsRefresher.emptyMessage.getVisibility());

        // A second Yes on the filled heart unstars the contact and brings the empty message back.
        heart.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("~ Unknown ~ 2 ~|+3312345679|0", phoneContacts().get(2));
        assertEquals(R.drawable.ic_favorite_false, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(0, ContactsRefresher.contacts.size());
        assertEquals(View.VISIBLE, ContactsRefresher.emptyMessage.getVisibility());
    }

    @Test
    public void deletesAllCreatedContacts() throws InterruptedException {
        startWithContacts();
        // A nonzero startFrom, so its reset to 0 after delete-all shows.
        MainActivity.preferences.edit().putInt("startFrom", 2).commit();

        tab(main, 1).findViewById(R.id.delette).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The deletion runs as a task behind the progress dialog, still open right after Yes.
        assertTrue(MainActivity.progressDialog.isShowing());
        awaitTask();

        // Only the created contacts go: Alice stays, the result screen gets type 1 and tab 1 shows
        // its empty message.
        assertEquals(Arrays.asList("Alice|+3399999999|0"), phoneContacts());
        Intent result = nextStartedActivity();
        assertEquals(ResultProcessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals(0, FavoritesNotifier.contacts.size());
        assertEquals(View.VISIBLE, FavoritesNotifier.emptyMessage.getVisibility());
        assertEquals(0, MainActivity.preferences.getInt("startFrom", -1));
    }

    /** A contacts provider that refuses every deletion, as one that has gone away does. */
    public static class RefusingProvider extends ContactsProvider {
        @Override
        public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
            // Only batches that begin with a delete fail; inserts still reach the provider, so a
            // contact can be added first.
            if (operations.get(0).isDelete()) {
                throw new OperationApplicationException("refused");
            }
            return super.applyBatch(operations);
        }
    }

    @Test
    public void deleteAllEndsWithNothingDeletedOrWhenDeletionsFail() throws InterruptedException {
        main = start(MainActivity.class);
        tab(main, 1).findViewById(R.id.delette).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        awaitTask();
        // With nothing to delete, the dialog still closes.
        assertFalse(MainActivity.progressDialog.isShowing());

        // Registers the refusing provider under the same authority for the rest of the test.
        Robolectric.setupContentProvider(RefusingProvider.class, "com.android.contacts");
        ContactRepository.insertContact(RuntimeEnvironment.getApplication().getContentResolver(), "~ Unknown ~ 1 ~", "+3312345678");
        main = start(MainActivity.class);
        tab(main, 1).findViewById(R.id.delette).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        awaitTask();
        // When the deletion fails, the dialog still closes and the contact is still there.
        assertFalse(MainActivity.progressDialog.isShowing());
        assertEquals(1, phoneContacts().size());
    }

    @Test
    public void listsTheStarredContacts() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContactRepository.insertContact(resolver, "~ Unknown ~ 1 ~", "+3312345678");
        ContactRepository.insertContact(resolver, "Alice", "+3399999999");
        // Id 2 is Alice, inserted second.
        ContactRepository.starContact(resolver, 2);
        start(MainActivity.class);

        // The favourites list takes every starred contact, not only the numbered ones, so Alice
        // appears.
        assertEquals(1, ContactsRefresher.contacts.size());
        assertEquals("Alice", ContactsRefresher.contacts.get(0).getName());
        assertEquals(View.GONE, ContactsRefresher.emptyMessage.getVisibility());
    }

    @Test
    public void showsTheEmptyMessagesWithoutContacts() {
        start(MainActivity.class);

        // With no contacts at all, both lists show their empty message.
        assertEquals(View.VISIBLE, FavoritesNotifier.emptyMessage.getVisibility());
        assertEquals(View.VISIBLE, ContactsRefresher.emptyMessage.getVisibility());
    }

    @Test
    public void resultScreenShowsTheOutcomeAndGoesBack() {
        Intent created = new Intent(RuntimeEnvironment.getApplication(), ResultProcessActivity.class)
                .putExtra("type", 0).putExtra("title", "3");
        ResultProcessActivity result = Robolectric.buildActivity(ResultProcessActivity.class, created).setup().get();
        // type 0 puts the title into the created message; Back only finishes the screen.
        assertEquals("3 contacts created", ((TextView) result.findViewById(R.id.result)).getText().toString());
        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());

        // Any type other than 0 shows the deleted message and ignores the title.
        Intent deleted = new Intent(RuntimeEnvironment.getApplication(), ResultProcessActivity.class).putExtra("type", 1);
        result = Robolectric.buildActivity(ResultProcessActivity.class, deleted).setup().get();
        assertEquals(result.getString(R.string.all_contacts_deleted), ((TextView) result.findViewById(R.id.result)).getText().toString());
    }
}
