/*
 * Robolectric tests that drive the app from its home screen against one local server, started once
 * for the whole class, and check the lot pages' jobs by what the screens show and what the server
 * ends up holding. Each test opens the home screen afresh, signs in where the job needs a user,
 * and reaches a lot's detail screen through openLot, which the other helpers build on. Results are
 * confirmed either on screen, through polling waits with a limit each, or at the server, through
 * consignment, which searches what the server holds.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.CommentActivity;
import com.fentazo.auctions.ui.DocumentActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.NdaActivity;
import com.fentazo.auctions.ui.SchedulePickupActivity;
import com.fentazo.auctions.ui.SellProcessActivity;
import com.fentazo.auctions.ui.SpincarWebViewActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.localserver.LocalServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The lot pages' jobs (28-34), each from the app's start against the local server: selling and pickups from the
 * menu; a lot's comments, condition report, NDA, documents and 360 view from its detail screen, reached through the
 * auction's and the lot's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class LotPagesJobsTest {
    /**
     * Shared by every test in the class; the tests read its base URL for expected links and its
     * held records for sent consignments and pickups.
     */
    private static LocalServer server;

    /**
     * Runs once before any test, so all tests talk to the same server and see records that earlier
     * tests left there.
     */
    @BeforeClass
    public static void server() throws Exception {
        server = AppDriver.startServer();
    }

    /** The lot's detail screen, from its row in the first upcoming auction; waits until it shows the lot's details. */
    private static ItemReviewSinglePaneActivity openLot(HomeActivity home, String title) {
        // Always searches the same upcoming auction, so every lot title passed in must be listed
        // in it.
        ItemReviewSinglePaneActivity detail = AppDriver.openLot(home, "Modern & Contemporary Art Online", title);
        // Both the title and the "Estimate" label must be found, so a screen that shows the title
        // before the rest of the details has loaded does not pass.
        AppDriver.waitUntil("the lot's details", () -> AppDriver.findText(detail.findViewById(R.id.fragment), title) != null
                && AppDriver.findText(detail.findViewById(R.id.fragment), "Estimate") != null, 20000);
        return detail;
    }

    @Test
    public void readConditionReport() throws Exception {
        HomeActivity home = AppDriver.openHome();
        ItemReviewSinglePaneActivity detail = openLot(home, "Harbour at Dusk");
        // This lot already has a report on the server, so the button shows its text in the same
        // screen instead of the request form that Blue Study No. 4 gets below.
        AppDriver.click(detail.findViewById(R.id.btnConditionReport));
        AppDriver.waitUntil("the condition report", () ->
                AppDriver.findText(detail.findViewById(R.id.fragment), "Minor craquelure") != null, 10000);
    }

    @Test
    public void requestConditionReport() throws Exception {
        HomeActivity home = AppDriver.openHome();
        ItemReviewSinglePaneActivity detail = openLot(home, "Blue Study No. 4");
        AppDriver.click(detail.findViewById(R.id.btnConditionReport));
        // The form opens inside the same activity, so the wait is for its name field to exist, not
        // for a new activity.
        AppDriver.waitUntil("the request form", () -> detail.findViewById(R.id.etName) != null, 10000);
        ((EditText) detail.findViewById(R.id.etName)).setText("Ada Brook");
        ((EditText) detail.findViewById(R.id.etEmail)).setText("ada@example.com");
        AppDriver.click(detail.findViewById(R.id.btnRequestConditionReport));
        // The title check keeps any other latest dialog from passing for the confirmation.
        AppDriver.waitUntil("the request sent", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Request sent".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10000);
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Back on the lot means both that the form's field is gone and that the condition report
        // button is there again.
        AppDriver.waitUntil("the lot again", () -> detail.findViewById(R.id.etName) == null
                && detail.findViewById(R.id.btnConditionReport) != null, 10000);
    }

    @Test
    public void consignItem() throws Exception {
        HomeActivity home = AppDriver.openHome();
        signIn(home);
        AppDriver.tap(home.findViewById(R.id.lblSell));
        SellProcessActivity sell = AppDriver.follow(home, SellProcessActivity.class, 20000);
        AppDriver.waitUntil("the intro", () -> sell.findViewById(R.id.btnNext) != null, 10000);
        AppDriver.click(sell.findViewById(R.id.btnNext));
        AppDriver.waitUntil("the category step", () -> currentStep(sell) instanceof SellProcessStep2Fragment, 10000);
        // Clicks the first child of the category step's root view, which chooses the first
        // category listed.
        AppDriver.click(((ViewGroup) currentStep(sell).getView()).getChildAt(0));
        AppDriver.waitUntil("the photo cells", () -> sell.findViewById(R.id.gridImages) != null
                && ((GridView) sell.findViewById(R.id.gridImages)).getChildCount() > 0, 10000);
        GridView grid = sell.findViewById(R.id.gridImages);
        AppDriver.tapRowOf(grid.getChildAt(0));
        // The dialog is found by its class name as tag; the wait also needs its binding, because
        // the gallery choice is reached through it.
        AppDriver.waitUntil("the photo source", () -> photoSource(sell) != null && photoSource(sell).binding != null, 10000);
        AppDriver.click(photoSource(sell).binding.tvGallery);
        // The gallery hands back a picked photo.
        ShadowActivity.IntentForResult pick = shadowOf(sell).getNextStartedActivityForResult();
        // A real 40 by 30 PNG is written so that the app has actual image bytes to decode from the
        // picked photo.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://media/picked/1");
        // Makes the content resolver answer the made-up content URI with the file's bytes.
        shadowOf(sell.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        // Hands the result back to the very request the app made, with RESULT_OK and the URI as
        // the result's data.
        shadowOf(sell).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The thumbnail in the first cell turns visible only once the picked photo has been loaded
        // into it.
        AppDriver.waitUntil("the photo in its cell", () ->
                grid.getChildAt(0).findViewById(R.id.imgThumbnail).getVisibility() == View.VISIBLE, 10000);
        AppDriver.click(sell.findViewById(R.id.btnNext));
        AppDriver.waitUntil("the details step", () -> sell.findViewById(R.id.txtDescription) != null, 10000);
        ((EditText) sell.findViewById(R.id.txtDescription)).setText("Oak writing desk, c. 1900");
        ((EditText) sell.findViewById(R.id.txtDimensionHeight)).setText("75");
        ((EditText) sell.findViewById(R.id.txtDimensionWidth)).setText("120");
        AppDriver.click(sell.findViewById(R.id.btnNext));
        // Sending is confirmed at the server, by the description typed on the details step.
        AppDriver.waitUntil("the consignment on the server", () -> consignment("Oak writing desk, c. 1900") != null, 20000);
        assertEquals(1, consignment("Oak writing desk, c. 1900").getAsJsonArray("images").size());
        // The height typed as "75" must reach the server as the number 75; a delta of 0 asks for
        // an exact match.
        assertEquals(75, consignment("Oak writing desk, c. 1900").get("cf_dimension_height").getAsDouble(), 0);
        AppDriver.waitUntil("the results step", () -> currentStep(sell) instanceof ConsignmentResultsFragment, 10000);
        AppDriver.click(sell.findViewById(R.id.btnFinish));
        // Finishing the results step must start the home screen again.
        AppDriver.nextIntent(sell, HomeActivity.class, 10000);
    }

    @Test
    public void schedulePickup() throws Exception {
        HomeActivity home = AppDriver.openHome();
        signIn(home);
        AppDriver.tap(home.findViewById(R.id.lblSchedulePickup));
        SchedulePickupActivity pickup = AppDriver.follow(home, SchedulePickupActivity.class, 20000);
        AppDriver.waitUntil("the pickup form", () -> pickup.findViewById(R.id.lblNotes) != null, 10000);
        ((EditText) pickup.findViewById(R.id.lblNotes)).setText("Two armchairs, collect after 5pm");
        AppDriver.click(pickup.findViewById(R.id.btnSchedule));
        // The pickup's notes land in the same held list as consignments, so the description lookup
        // finds them too.
        AppDriver.waitUntil("the pickup on the server", () -> consignment("Two armchairs, collect after 5pm") != null, 20000);
        // The confirmation counts as shown only when the info container is actually visible, not
        // merely laid out.
        AppDriver.waitUntil("the confirmation", () -> pickup.findViewById(R.id.containerInfo).isShown(), 10000);
    }

    @Test
    public void commentOnLot() throws Exception {
        HomeActivity home = AppDriver.openHome();
        signIn(home);
        // Written through the lot's screen first, then the lot is opened again, so the comment
        // must come back from the server to appear.
        writeComment(home, "Orchard, Late Summer", "Is the frame original?");
        ItemReviewSinglePaneActivity again = openLot(home, "Orchard, Late Summer");
        AppDriver.waitUntil("the comment under the lot", () ->
                AppDriver.findText(again.findViewById(R.id.commentsList), "Is the frame original?") != null, 20000);
        // The author edits it; the button is looked up once the looper has run what it holds, which may rebuild the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first view with the edit id in the list, so this comment must be the first
        // editable one under the lot.
        AppDriver.click(again.findViewById(R.id.commentsList).findViewById(R.id.edit));
        CommentActivity editor = AppDriver.follow(again, CommentActivity.class, 10000);
        // The text must be found in an EditText, meaning it has loaded into the editor and not
        // just into a label.
        AppDriver.waitUntil("the comment's text to edit", () -> AppDriver.findText(editor.getWindow().getDecorView(),
                "Is the frame original?") instanceof EditText, 10000);
        ((EditText) editor.findViewById(R.id.text)).setText("Is the frame original to the painting?");
        // Posting goes through the options menu item, as in the other comment flows.
        shadowOf(editor).clickMenuItem(R.id.action_post_comment);
        // The editor finishing is taken as the sign that the edit has been sent.
        AppDriver.waitUntil("the edit sent", editor::isFinishing, 20000);
        // Reopening the lot reads the comments from the server again, so only a stored edit
        // passes.
        ItemReviewSinglePaneActivity edited = openLot(home, "Orchard, Late Summer");
        AppDriver.waitUntil("the edited comment under the lot", () ->
                AppDriver.findText(edited.findViewById(R.id.commentsList), "original to the painting") != null, 20000);
    }

    /** Edit in the list of all of a lot's comments changes the comment at the server, and the list shows it. */
    @Test
    public void editCommentFromAllComments() throws Exception {
        HomeActivity home = AppDriver.openHome();
        signIn(home);
        // Two comments are written, so the list holds a second row that the edit must leave alone.
        writeComment(home, "Harbour at Dusk", "Was it relined?");
        writeComment(home, "Harbour at Dusk", "Any restoration?");
        ItemReviewSinglePaneActivity detail = openLot(home, "Harbour at Dusk");
        AppDriver.waitUntil("the comments' view all", () -> detail.findViewById(R.id.viewAllComments).isShown(), 20000);
        AppDriver.click(detail.findViewById(R.id.viewAllComments));
        CommentActivity all = AppDriver.follow(detail, CommentActivity.class, 10000);
        AppDriver.waitUntil("the comments", () -> AppDriver.findText(all.findViewById(R.id.fragment), "relined") != null, 20000);
        // The edit button is taken from the row that holds "relined", so the right one of the two
        // comments is edited.
        AppDriver.click(AppDriver.rowOf(AppDriver.findText(all.findViewById(R.id.fragment), "relined")).findViewById(R.id.edit));
        // Editing happens in the same activity, whose field must be filled with the comment's
        // current text before it is changed.
        AppDriver.waitUntil("the comment's text to edit", () -> all.findViewById(R.id.text) instanceof EditText
                && "Was it relined?".contentEquals(((EditText) all.findViewById(R.id.text)).getText()), 10000);
        ((EditText) all.findViewById(R.id.text)).setText("Was it ever relined?");
        shadowOf(all).clickMenuItem(R.id.action_post_comment);
        // Passes only when the list fragment is back, the new text is found and the old text is
        // not; "Was it relined?" is not found inside "Was it ever relined?", so the old comment
        // must really be gone.
        AppDriver.waitUntil("the edited comment in the list", () -> all.getSupportFragmentManager()
                .findFragmentById(R.id.fragment) instanceof CommentsFragment && AppDriver.findText(all.findViewById(R.id.fragment), "Was it ever relined?") != null
                && AppDriver.findText(all.findViewById(R.id.fragment), "Was it relined?") == null, 20000);
        // The edited row must also carry the "Edited" mark.
        assertNotNull(AppDriver.findText(AppDriver.rowOf(AppDriver.findText(all.findViewById(R.id.fragment), "Was it ever relined?")), "Edited"));
    }

    /** Writes a comment on the lot from its detail screen; waits until it is sent. */
    private static void writeComment(HomeActivity home, String lot, String text) {
        ItemReviewSinglePaneActivity detail = openLot(home, lot);
        AppDriver.waitUntil("the lot's comments", () -> detail.findViewById(R.id.writeComment).isShown(), 20000);
        // Tapped again, as a person would, while the lot's screen is still settling after the sign-in.
        Intent writing = null;
        // Up to 5 clicks, each followed by a wait of up to 3000 for a CommentActivity intent; an
        // AssertionError from nextIntent means none started yet and leads to the next try.
        for (int tries = 0; writing == null && tries < 5; tries++) {
            AppDriver.click(detail.findViewById(R.id.writeComment));
            try {
                writing = AppDriver.nextIntent(detail, CommentActivity.class, 3000);
            } catch (AssertionError notYet) {
                writing = null;
            }
        }
        // Robolectric records a started activity but does not launch it, so the recorded intent is
        // built and set up here to get a running comment form.
        CommentActivity writer = org.robolectric.Robolectric.buildActivity(CommentActivity.class, writing).setup().get();
        AppDriver.waitUntil("the comment form", () -> writer.findViewById(R.id.text) instanceof EditText, 10000);
        ((EditText) writer.findViewById(R.id.text)).setText(text);
        shadowOf(writer).clickMenuItem(R.id.action_post_comment);
        // The form finishing is taken as the sign that the comment has been sent.
        AppDriver.waitUntil("the comment sent", writer::isFinishing, 20000);
    }

    @Test
    public void signNdaToOpenDocuments() throws Exception {
        HomeActivity home = AppDriver.openHome();
        signIn(home);
        ItemReviewSinglePaneActivity detail = openLot(home, "Standing Figure");
        AppDriver.click(detail.findViewById(R.id.btnOpen));
        // For this lot, opening documents shows a dialog whose neutral button leads to the NDA's
        // text.
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        NdaActivity nda = AppDriver.follow(detail, NdaActivity.class, 10000);
        assertNotNull(AppDriver.findText(nda.findViewById(R.id.lblNda), "shared under confidentiality"));
        // The second open, with the dialog's positive button, leads to the lot's documents.
        AppDriver.click(detail.findViewById(R.id.btnOpen));
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        DocumentActivity documents = AppDriver.follow(detail, DocumentActivity.class, 20000);
        AppDriver.waitUntil("the lot's document", () ->
                AppDriver.findText(documents.getWindow().getDecorView(), "Foundry certificate") != null, 10000);
    }

    @Test
    public void openLotDocument() throws Exception {
        HomeActivity home = AppDriver.openHome();
        signIn(home);
        // This lot opens its documents with no NDA dialog in between.
        ItemReviewSinglePaneActivity detail = openLot(home, "Harbour at Dusk");
        AppDriver.click(detail.findViewById(R.id.btnOpen));
        DocumentActivity documents = AppDriver.follow(detail, DocumentActivity.class, 10000);
        AppDriver.waitUntil("the lot's document", () ->
                AppDriver.findText(documents.getWindow().getDecorView(), "Provenance letter") != null, 10000);
        ListView list = documents.findViewById(R.id.documentList);
        // Taps the first row of the list, which is the provenance letter waited for above.
        AppDriver.tapRowOf(list.getChildAt(0));
        AppDriver.waitUntil("the download question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Download the documents for this lot?".contentEquals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000);
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] view = new Intent[1];
        AppDriver.waitUntil("the document opened", () -> (view[0] = shadowOf(documents).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(view[0].getAction()), 10000);
        // The document opens by a view intent on the server's file path; with base URL B it is B +
        // "/files/documents/1001/d1".
        assertEquals(server.baseUrl() + "/files/documents/1001/d1", view[0].getDataString());
    }

    @Test
    public void open360View() throws Exception {
        HomeActivity home = AppDriver.openHome();
        ItemReviewSinglePaneActivity detail = openLot(home, "Blue Study No. 4");
        // The 360 card has to be visible to be clicked, so the wait is on its shown state.
        AppDriver.waitUntil("the 360 view card", () -> detail.findViewById(R.id.cv_360_view).isShown(), 10000);
        AppDriver.click(detail.findViewById(R.id.cv_360_view));
        SpincarWebViewActivity spincar = AppDriver.follow(detail, SpincarWebViewActivity.class, 10000);
        AppDriver.waitUntil("the 360 page", () -> spincar.getSupportFragmentManager().findFragmentById(R.id.fragment)
                instanceof WebViewFragment, 20000);
        WebView web = ((WebViewFragment) spincar.getSupportFragmentManager().findFragmentById(R.id.fragment)).webView;
        // The web view's last loaded URL must be the lot's 360 page on the local server.
        assertEquals(server.baseUrl() + "/files/images/lot-1002", shadowOf(web).getLastLoadedUrl());
    }

    /** Signs in through the app; waits for the user's profile. */
    private static void signIn(HomeActivity home) {
        AppDriver.signIn(home);
        // A non-null customer on the application's user controller marks the profile as loaded
        // after sign-in.
        AppDriver.waitUntil("the user's profile", () ->
                BaseApplication.getAppInstance().getUserController().getCustomer() != null, 20000);
    }

    private static Fragment currentStep(SellProcessActivity sell) {
        // The current sell step is whichever fragment occupies the fragment container; it may be
        // null before the first step is added.
        return sell.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static PhotoPositionDialog photoSource(SellProcessActivity sell) {
        // Looks the dialog up by its class name as tag and gives null while it is not shown, as
        // the cast leaves null as it is.
        return (PhotoPositionDialog) sell.getSupportFragmentManager().findFragmentByTag(PhotoPositionDialog.class.getName());
    }

    /** The consignment that the server holds with the given description, or null. */
    private static JsonObject consignment(String description) {
        // Scans every record the server holds as consignments; records without a description are
        // skipped, and the first matching one is returned.
        for (JsonElement c : server.held("consignments")) {
            if (c.getAsJsonObject().has("description")
                    && description.equals(c.getAsJsonObject().get("description").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
