/*
 * Runs a multi-step flow for consigning an item, all inside one container (R.id.fragment) whose
 * step fragments are swapped by detach/attach or add rather than through the back stack. The steps
 * are intro, a category step when DefaultBuildRules reports categories, images, details, and
 * finally results. A picked or captured image goes through ImageProvider to onImageFileProvided,
 * is stored in the shared ConsignmentRecordWrapper at imagePosition, and is uploaded at once by
 * the headless SellProcessApiFragment, whose callbacks keep pendingUploads and the image ids up to
 * date. Leaving the details step calls resumeUpload, which sets consigning and either sends the
 * consignment or leaves it to the last finishing upload. The record, temp path, slot and panel
 * visibility are carried across recreation in the saved-state bundle.
 */
package com.fentazo.auctions.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ConsignmentActionListener;
import com.fentazo.auctions.ConsignmentResultsFragment;
import com.fentazo.auctions.ConsignmentStepFragment;
import com.fentazo.auctions.ImageReviewFragment;
import com.fentazo.auctions.NotLoggedInDialogFragment;
import com.fentazo.auctions.PhotoPositionDialog;
import com.fentazo.auctions.SellProcessApiFragment;
import com.fentazo.auctions.SellProcessDetailsFragment;
import com.fentazo.auctions.SellProcessImagesBaseFragment;
import com.fentazo.auctions.SellProcessIntroFragment;
import com.fentazo.auctions.SellProcessStep2Fragment;
import com.fentazo.auctions.UserStateFragment;
import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.err.ProcotolException;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageProvider;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.PermissionDialog;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.permissions.PermissionHelper;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class SellProcessActivity extends MenuDrawerActivity implements ConsignmentActionListener, SellProcessApiFragment.UploadCallbacks, ImageReviewFragment.ImageReviewCallbacks, View.OnClickListener, UserStateFragment.Listener, ImageProvider.ImageProviderListener, PhotoPositionDialog.PhotoPositionListener {
    /**
     * TAG also prefixes every saved-state key below, so the keys cannot collide with keys written
     * by the superclass.
     */
    public static final String TAG = SellProcessActivity.class.getSimpleName();

    /**
     * Read back in onCreate and onRestoreInstanceState. IN_PROGRESS_KEY and HAS_ERROR_KEY hold
     * only whether each panel was visible, not its label text.
     */
    public static final String CONSIGNMENT_KEY = TAG + ".consignmentInfo";
    public static final String TEMP_PATH_KEY = TAG + ".tempPath";
    public static final String IMAGE_POSITION_KEY = TAG + ".imagePosition";
    public static final String IN_PROGRESS_KEY = TAG + ".inProgress";
    public static final String HAS_ERROR_KEY = TAG + ".hasError";
    /**
     * Uses the branding subclass when that class can be loaded and this class otherwise.
     * onSaveInstanceState takes the class loader of the result so the bundle can unparcel the
     * consignment record.
     */
    public static Class getBrandActivityClass() {
        try {
            return Class.forName("com.fentazo.auctions.ui.branding.SellProcessActivityBrandImpl");
        } catch (ClassNotFoundException e) {
            return SellProcessActivity.class; 
        }
    }

    /**
     * These views are looked up at the end of onCreate and stay null before then, so the progress
     * and error helpers below must not run earlier.
     */
    public ProgressBar progressBar;
    public TextView progressLabel;
    public View progressContainer;
    public View errorContainer;
    public TextView errorLabel;
    /**
     * Slot the next provided image goes into. -1 means no slot is selected, and
     * onImageFileProvided ignores files while it is negative. onItemRemoved sets it, and it is
     * saved and restored with the instance state.
     */
    public int imagePosition = -1;

    /**
     * One shared record, handed to every step fragment through createFragment or
     * setConsignmentRecord. Each step therefore edits the same images and details.
     */
    public ConsignmentRecordWrapper consignmentRecord;
    public UserStateFragment userInfoLoader;
    /**
     * Can be null until UserStateFragment reports a profile. createFragment starts a refresh when
     * it is null, and onProfileRefreshed fills it in.
     */
    public CustomerDetailRecord customerDetails;
    public SellProcessApiFragment apiFragment;
    public String tempPath;
    public ImageProvider imageProvider;
    /**
     * Number of uploads started but not yet ended. onUploadStarted raises it, and onUploadComplete
     * and onUploadError lower it. For example, two uploads give 2, one completion gives 1, and the
     * decision to consign waits until it reaches 0.
     */
    public int pendingUploads;
    /**
     * Anything queued on it is dropped in onPause.
     */
    public Handler handler = new Handler();
    /**
     * Set only by resumeUpload. While true, showProgress shows the panel, the last completed
     * upload sends the consignment, and upload errors show the retry panel instead of deleting the
     * image.
     */
    public boolean consigning = false;

    /**
     * Routes PermissionHelper results to onPermissionResult. Because the field is final, every
     * request passes the same callback instance.
     */
    public final PermissionHelper.PermissionResultCallback permissionCallback = (requestCode, granted, permissions)
            -> onPermissionResult(requestCode, granted, permissions);

    /**
     * Registered while the activity is being constructed, because launchers must exist before the
     * activity starts. The picked Uri, which is null when the user cancels, is passed on to
     * ImageProvider.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri result) {
            handleSelectedUri(result);
        }

        public void handleSelectedUri(Uri result) {
            imageProvider.handleImageIntentResult(result);
        }
    });

    /**
     * Camera result. ImageProvider gets the result code and data and then reports the file through
     * onImageFileProvided.
     */
    public final ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> imageProvider.handleImageIntentResult(result.getResultCode(), result.getData())
    );

    @Override
    public int getContentView() {
        return R.layout.activity_sellprocess;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.CONSIGN;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Gives the bundle the branded class loader, so that unparcelling the consignment record
        // later can resolve its classes.
        outState.setClassLoader(getBrandActivityClass().getClassLoader());
        outState.putString(TEMP_PATH_KEY, tempPath);
        outState.putInt(IMAGE_POSITION_KEY, imagePosition);
        outState.putParcelable(CONSIGNMENT_KEY, consignmentRecord);
        // Only GONE counts as hidden, so a panel that is INVISIBLE is saved as shown.
        outState.putBoolean(IN_PROGRESS_KEY, progressContainer.getVisibility() != View.GONE);
        outState.putBoolean(HAS_ERROR_KEY, errorContainer.getVisibility() != View.GONE);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // super runs first so fragment and view state is back before the panels are reopened. The
        // panel views already exist because onCreate ran earlier.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean(IN_PROGRESS_KEY, false)) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        if (savedInstanceState.getBoolean(HAS_ERROR_KEY, false)) {
            errorContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menudrawer_sell_item);
        Utils.setToolbarTitleTextSize(getToolbar());

        if (savedInstanceState != null) {
            // Restores the three values onSaveInstanceState wrote. Panel visibility is handled
            // later in onRestoreInstanceState.
            consignmentRecord = savedInstanceState.getParcelable(CONSIGNMENT_KEY);
            tempPath = savedInstanceState.getString(TEMP_PATH_KEY);
            imagePosition = savedInstanceState.getInt(IMAGE_POSITION_KEY);
        }

        // On a first launch, or when no record was parcelled, an empty record is used so later
        // code never has to deal with a null record.
        if (consignmentRecord == null) {
            consignmentRecord = new ConsignmentRecordWrapper();
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Registration decides the first screen: the intro step or the not-logged-in screen.
        boolean loggedIn = AuthController.getInstance().isRegistered();
        final FragmentManager fm = getSupportFragmentManager();

        Fragment curFragment = fm.findFragmentById(R.id.fragment);

        // After recreation the fragment manager has already put the last step back. It is replaced
        // only when the user is now registered but the restored fragment is still the
        // not-logged-in one.
        if (curFragment != null) {
            if(loggedIn && curFragment instanceof NotLoggedInDialogFragment){
                // just logged back in
                SellProcessIntroFragment sellProcessIntroFragment = SellProcessIntroFragment.newInstance(consignmentRecord);
                FragmentTransaction fragTx = fm.beginTransaction();
                fragTx.replace(R.id.fragment, sellProcessIntroFragment);
                fragTx.commit();
            }
        } else {
            // Fresh start. The first fragment is added without a tag and without a back stack
            // entry.
            BaseDialogFragment startFragment = loggedIn ? SellProcessIntroFragment.newInstance(consignmentRecord) : new NotLoggedInDialogFragment();
            final FragmentTransaction fragTx = fm.beginTransaction();
            fragTx.add(R.id.fragment, startFragment);
            fragTx.commit();
        }

        final String apiFragmentTag = SellProcessApiFragment.TAG;
        // The headless API fragment is looked up by tag, so a recreated activity picks up the
        // existing instance instead of adding a second one.
        apiFragment = (SellProcessApiFragment)fm.findFragmentByTag(apiFragmentTag);
        if (apiFragment == null) {
            apiFragment = SellProcessApiFragment.createInstance();
            FragmentTransaction fragTx = fm.beginTransaction();
            fragTx.add(apiFragment, apiFragmentTag);
            fragTx.commit();
        }

        final String userInfoLoaderTag = UserStateFragment.TAG;
        // The profile loader is reused the same way as the API fragment.
        userInfoLoader = (UserStateFragment)fm.findFragmentByTag(userInfoLoaderTag);
        if (userInfoLoader == null) {
            userInfoLoader = new UserStateFragment();
            FragmentTransaction fragTx = fm.beginTransaction();
            fragTx.add(userInfoLoader, userInfoLoaderTag);
            fragTx.commit();
        }
        // This may still be null if no profile has loaded yet.
        customerDetails = userInfoLoader.getCustomerDetailRecord();

        progressBar = (ProgressBar)findViewById(com.microsoft.identity.common.R.id.progressBar);
        progressLabel = (TextView)findViewById(R.id.lblProgress);
        progressContainer = findViewById(R.id.containerProgress);
        errorContainer = findViewById(R.id.containerError);
        errorLabel = (TextView)findViewById(R.id.lblError);

        // The retry button in the error panel is handled by onClick.
        findViewById(R.id.btnRetry).setOnClickListener(this);

        // Created after the launchers exist. Provided files come back to this activity through the
        // listener.
        imageProvider = new ImageProvider(this);
        imageProvider.setImageProviderListener(this);

        // Locks the drawer if recreation restored a step past the intro.
        updateMenuDrawer();
    }

    @Override
    public void onDestroy() {
        // Removes ImageProvider's temporary image files every time the activity is destroyed.
        ImageProvider.deleteTempImageFiles(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handles a return from logging in while registered. A dialog tagged "dialogNotLoggedIn"
        // is dismissed; otherwise an embedded not-logged-in fragment is swapped for the intro
        // step.
        if (AuthController.getInstance().isRegistered()) {
            final FragmentManager fm = getSupportFragmentManager();
            final Fragment curFragment = fm.findFragmentById(R.id.fragment);
            DialogFragment dialogNotLoggedIn = (DialogFragment)fm.findFragmentByTag("dialogNotLoggedIn");
            if (Config.DEBUG) Log.i(TAG, "Detecting that the user just logged in... replacing fragments.");
            if (dialogNotLoggedIn != null) {
                dialogNotLoggedIn.dismiss();
            } else if (curFragment instanceof NotLoggedInDialogFragment) {
                // replace not logged in fragment with SellProcessIntroFragment
                final FragmentTransaction fragTx = fm.beginTransaction();
                // detach keeps the old fragment in the manager. The intro step is added with its
                // tag so that back navigation can find it later.
                fragTx.detach(curFragment);
                String fragmentTag = SellProcessIntroFragment.TAG;
                fragTx.add(R.id.fragment, createFragment(fragmentTag, consignmentRecord), fragmentTag);
                fragTx.commit();
            }
        }
    }

    /**
     * Locks the drawer on any consignment step past the intro. It never unlocks it;
     * onBackButtonPressed unlocks it when the flow returns to the intro.
     */
    public final void updateMenuDrawer() {
        Fragment currentFragment = currentFragment(getSupportFragmentManager());
        if (currentFragment instanceof ConsignmentStepFragment &&
                !(currentFragment instanceof SellProcessIntroFragment)) {
            setMenuDrawerEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, so nothing posted runs while
        // paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the app-wide PermissionHelper, which reports requests made with
        // permissionCallback.
        BaseApplication.getAppInstance().getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * OnClickListener implementation
     */
    @Override
    public void onClick(View v) {
        // Retry resends the consignment when every image has an id. Otherwise it re-uploads only
        // the images whose imageID is still null, and onUploadComplete sends the consignment once
        // they finish while consigning is set.
        if (v.getId() == R.id.btnRetry) {
            if (allImagesUploaded()) {
                apiFragment.consignItem(consignmentRecord.getConsignmentRecord());
            } else {
                Collection<LocalConsignmentImagesDelegate.LocalConsignmentImageRecord> imageIds = consignmentRecord.images();
                for (LocalConsignmentImagesDelegate.LocalConsignmentImageRecord image : imageIds) {
                    if (image.imageID == null) {
                        //upload this one
                        Log.i(TAG, "retrying image file : " + image.file);
                        uploadImage(image.file);
                    }
                }
            }
        }
        // super.onClick receives every click, including the retry button.
        super.onClick(v);
    }

    @Override
    public void onImageFileProvided(final File file) {
        // A file that arrives with no slot selected is dropped without being stored or uploaded.
        if(imagePosition < 0) return;
        // The record is updated and the images step is redrawn before the upload starts, so the
        // photo appears at once.
        consignmentRecord.putImage(imagePosition, file);
        Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (curFragment instanceof SellProcessImagesBaseFragment) {
            ((SellProcessImagesBaseFragment)curFragment).setPhotos(consignmentRecord.getImages());
        }
        // The upload begins right away, usually before consigning is set, so showProgress does
        // nothing for it.
        uploadImage(file);
    }

    @Override
    public void openImagePicker() {
        // An image-only photo picker. The choice comes back through pickMediaLauncher.
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    @Override
    public void onTakePhotoRequested() {
        requestCameraPermissionAndCapture();
    }

    @Override
    public void onBidsUpdated(int position, int min1, int min2, int min3, int min4) {
        // Opens a review dialog for the image at position with the four values. getImage(position)
        // must return a record that has a file.
        ImageReviewFragment fragment = ImageReviewFragment.newInstance(consignmentRecord.getImage(position).file.getAbsolutePath(), min1, min2, min3, min4);
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onBackButtonPressed() {
        // Clear the error if it is currently showing
        if (errorContainer.getVisibility() != View.GONE) {
            errorContainer.setVisibility(View.GONE);
            return;
        }
        // When the progress container is visible, we don't accept back requests
        else if (progressContainer.getVisibility() != View.GONE) {
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();
        // The steps are not put on the back stack, so a non-zero count comes from elsewhere and
        // gets default handling. With no entries, the flow walks back by hand.
        final int backstackCount = fm.getBackStackEntryCount();
        if (Config.DEBUG) Log.d(TAG, "onBackPressed() : backstackCount=" + backstackCount);
        if (backstackCount > 0) {
            super.onBackButtonPressed();
        } else {
            boolean hasCategories = DefaultBuildRules.getInstance().hasCategories();
            Fragment curFragment = currentFragment(fm);
            if (Config.DEBUG) Log.d(TAG, "  curFragment = " + curFragment);
            if (curFragment instanceof SellProcessIntroFragment) {
                super.onBackButtonPressed();
            } else {
                // Maps the step to its predecessor. For example, the images step with categories
                // goes to the category step and without categories goes to the intro.
                String targetTag = getBackTargetTag(curFragment, hasCategories);
                if (targetTag != null) {
                    // Reuses the earlier step if it is still in the manager as a detached
                    // fragment, after giving it the current record. Otherwise a fresh one is
                    // built.
                    ConsignmentStepFragment suspendedFragment = (ConsignmentStepFragment)fm.findFragmentByTag(targetTag);
                    final FragmentTransaction fragTx = fm.beginTransaction();
                    fragTx.detach(curFragment);
                    if (suspendedFragment != null) {
                        if (Config.DEBUG) Log.d(TAG, "  Re-attaching " + suspendedFragment);
                        suspendedFragment.setConsignmentRecord(consignmentRecord);
                        fragTx.attach(suspendedFragment);
                    } else {
                        suspendedFragment = (ConsignmentStepFragment)createFragment(targetTag, consignmentRecord);
                        if (Config.DEBUG) Log.d(TAG, "  Adding fresh fragment " + suspendedFragment);
                        fragTx.add(R.id.fragment, suspendedFragment);
                    }
                    fragTx.commit();
                    // The drawer is unlocked only when going back to the intro, which mirrors
                    // updateMenuDrawer.
                    setMenuDrawerEnabled(targetTag.equals(SellProcessIntroFragment.TAG));
                } else {
                    // No predecessor, as for the results or not-logged-in screens, so default back
                    // handling runs.
                    super.onBackButtonPressed();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With the drawer indicator off, the home arrow acts as back through the
                // dispatcher. Otherwise the break hands the item to super.
                if (!isActionBarDrawerIndicatorEnabled()) {
                    getOnBackPressedDispatcher().onBackPressed();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemRemoved(int position) {
        // Remembers the slot, then asks for a photo source. The next image provided fills this
        // slot.
        imagePosition = position;
        showPhotoPositionDialog();
    }

    @Override
    public void onConsignmentSelected(ConsignmentRecord item) {
        if (item == null) {
            return;
        }

        // A null item is ignored above. A non-null one is copied into the shared wrapper.
        consignmentRecord.syncConsignmentRecord(item);
    }

    @Override
    public void onSelectionCleared() {
        // Moves the flow forward from the current step. The intro goes to the category step or,
        // without categories, to images. Images go to details only if at least one image exists,
        // and details lead to resumeUpload.
        final boolean hasCategories = DefaultBuildRules.getInstance().hasCategories();

        // Every branch leaves the intro or a later step, so the drawer is locked first.
        setMenuDrawerEnabled(false);

        final FragmentManager fm = getSupportFragmentManager();
        Fragment curFragment = currentFragment(fm);

        // FIXME: Here we should really be doing something smarter than hardcoding these chains
        if ((curFragment instanceof SellProcessIntroFragment) && hasCategories) {
            // move on to the category step
            showReviewFragment(fm, curFragment);
        } else if (curFragment instanceof SellProcessStep2Fragment || (curFragment instanceof SellProcessIntroFragment) && !hasCategories) {
            // This branch matches the category step, or the intro when there are no categories,
            // since && binds tighter than ||.
            routeToImages(fm, curFragment);
        } else if (curFragment instanceof SellProcessImagesBaseFragment) {
            handleImagesStep(fm, curFragment);
        } else if (curFragment instanceof SellProcessDetailsFragment) {
            handleDetailsFragment(curFragment);
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onProfileRefreshed(CustomerDetailRecord customerRecord) {
        customerDetails = customerRecord;
        // The container always holds a consignment step here, so the cast succeeds. Details are
        // bound only if the details step is on screen; other steps read customerDetails when they
        // are created.
        ConsignmentStepFragment curFragment = (ConsignmentStepFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (curFragment instanceof SellProcessDetailsFragment) {
            // refresh the customer details if we're in the details fragment
            Log.i(TAG, "updating details fragment with user information");
            ((SellProcessDetailsFragment)curFragment).bindUserDetails(customerRecord);
        }
    }

    @Override
    public void onRefreshError(Throwable throwable) {
        // The failure is only logged, and customerDetails keeps its previous value.
        Log.e(TAG, "Failed to retrieve user information : " + throwable);
    }

    @Override
    public void onUploadStarted(File imageFile) {
        Log.d(TAG, "onUploadStarted():" + imageFile);
        // showProgress does nothing unless consigning is set, so uploads started early are counted
        // without showing the panel.
        showProgress();
        ++pendingUploads;
    }

    @Override
    public void onUploadProgress(File imageFile, long bytesTransferred, long max) {
        Log.i(TAG, "imageFile : " + imageFile + " bytesTransferred/max = " + bytesTransferred + " / " + max);
    }

    @Override
    public void onUploadError(File imageFile, Exception error) {
        Log.e(TAG, "onUploadError() : " + imageFile + " error= " + error);
        // Before consigning, the failed image is removed and an alert is shown at once. During
        // consigning, this runs only when the last pending upload has ended: the retry panel is
        // shown while the image still exists. If the image was removed meanwhile, the consignment
        // is sent once every remaining image has an id.
        if (--pendingUploads <= 0) {
            hideProgressViews();
        }
        if (!consigning || pendingUploads <= 0) {
            if (!consigning) {
                onDeleteImage(imageFile.getAbsolutePath());
                CroutonWrapper.showAlert(this, R.string.sellprocess_error_image_upload);
            } else {
                // we're in the middle of an upload
                LocalConsignmentImagesDelegate.LocalConsignmentImageRecord imageRecord = consignmentRecord.getImage(imageFile);
                if (imageRecord != null) {
                    showErrorResource(R.string.sellprocess_error_images_upload);
                } else {
                    Log.i(TAG, "Dropping error on the floor. Image no longer exists : " + imageFile);
                    // the image was deleted, fire off a consign!
                    if (allImagesUploaded()) {
                        apiFragment.consignItem(consignmentRecord.getConsignmentRecord());
                    }
                }
            }
        }
    }

    /**
     * When the build rule asks for confirmation, a dialog that cannot be cancelled finishes the
     * activity from its only button, and the results step is never shown. Otherwise this takes the
     * same path as onConsignSuccess.
     */
    public void onEventMainThread(ConsignItemSuccessEvent event) {
        if (DefaultBuildRules.getInstance().isConsignmentWithConfirmation()) {
            hideProgressViews();
            // ask user if consignment was a success, and then exit the activity
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.sellprocess_completed_confirmation))
                    .setCancelable(false)
                    .setPositiveButton(R.string.txt_dismiss, (dialog, id) -> {
                        this.onExitConfirmed(dialog, id);
                    })
                    .show();
        } else {
            onConsignSuccess();
        }
    }

    @Override
    public void onConsignSuccess() {
        Log.d(TAG, "onConsignmentSuccess()");
        // log analytics
        if (consignmentRecord != null) {
            int imgCount = consignmentRecord.numOfImages();
            String description = consignmentRecord.getDescription();
            // A missing description is reported as -1. For example, null gives -1 and "Vase" gives
            // 4.
            int charCount = description != null ? description.length() : -1;
            AnalyticsUtils.getInstance().trackConsignment(imgCount, charCount);
        }

        // Both panels are hidden, and so are their inner views.
        progressContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        hideProgressViews();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The results screen replaces the current step without a back stack entry.
        // getBackTargetTag returns null for it, so back then gets default handling.
        fragmentTransaction.replace(R.id.fragment, ConsignmentResultsFragment.newInstance(consignmentRecord));
        fragmentTransaction.commit();
    }

    public void onEventMainThread(ConsignItemErrorEvent event) {
        // The alert text comes straight from the error carried by the event.
        CroutonWrapper.showAlert(this, event.getError().getMessage());
        hideProgressViews();
    }

    @Override
    public void onConsignError(Exception e) {
        Log.d(TAG, "onConsignmentError()=" + e);
        ClientErrorWrapper clientErrorWrapper = new ClientErrorWrapper(this, e);
        // Protocol errors get a modal dialog with no retry. Any other error opens the error panel,
        // whose retry button goes through onClick.
        if (e instanceof ProcotolException) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.error_title_unknown)
                .setMessage(clientErrorWrapper.getUserErrorMessage())
                .setNeutralButton(R.string.btnOK, null)
                .show();
        } else {
            showErrorMessage(clientErrorWrapper.getUserErrorMessage());
        }
        hideProgressViews();
    }

    @Override
    public void onUploadComplete(File image, String imageId) {
        Log.d(TAG, "onUploadFished():" + image + " |" + imageId);
        // The count is lowered before the lookup, so even an image that was deleted meanwhile
        // frees its place.
        pendingUploads--;
        LocalConsignmentImagesDelegate.LocalConsignmentImageRecord imageRecord = consignmentRecord.getImage(image);
        if (imageRecord != null) {
            // Storing the id marks the image as uploaded. Records whose imageID is still null are
            // the ones retry re-uploads.
            imageRecord.imageID = imageId;
        } else {
            Log.i(TAG, "onUploadFinished : dropping image id as the image no longer exists. " + image);
        }
        // Only the upload that brings the count to 0 decides. For example, with three started, the
        // third completion sends the consignment if every image has an id, and otherwise shows the
        // retry panel while consigning.
        if (pendingUploads <= 0) {
            hideProgressViews();
            if (consigning && allImagesUploaded()) {
                apiFragment.consignItem(consignmentRecord.getConsignmentRecord());
            } else if (consigning) {
                showErrorResource(R.string.sellprocess_error_images_upload);
            }
        }
    }

    /**
     * If the system says a rationale should be shown, the user only gets instructions. Otherwise
     * camera permission is requested with code 1234, which onPermissionResult checks.
     */
    public final void onPermissionDialogAgreed(PermissionHelper permissionHelper, final String[] permissions, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.consign_items_media_permission_title)
                    .setMessage(R.string.instruction_msg_for_grant_camera_media_permission_for_consign)
                    .setNeutralButton(R.string.btnOK, null)
                    .show();
        } else {
            permissionHelper.requestPermissions(this, 1234, permissionCallback, permissions);
        }
        dialog.dismiss();
    }

    public final void onPermissionResult(int requestCode, boolean granted, String[] permissions) {
        // The camera starts only when the permission was granted for the code used in
        // onPermissionDialogAgreed.
        if (granted && 1234 == requestCode) {
            launchCamera();
        }
    }

    public final void onExitConfirmed(DialogInterface dialog, int id) {
        // The dialog is dismissed only while the activity is not finishing. The activity is
        // finished in either case.
        if (!isFinishing()) {
            dialog.dismiss();
        }
        finish();
    }

    public final boolean allImagesUploaded() {
        return consignmentRecord.areImagesUploaded();
    }

    public final void requestCameraPermissionAndCapture() {
        PermissionHelper permissionHelper = BaseApplication.getAppInstance().getPermissionHelper();
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        // With permission already granted the camera opens directly. Otherwise an explanation
        // dialog appears, and its "not now" button only closes it.
        if (permissionHelper.hasPermissions(permissions)) {
            launchCamera();
        } else {
            new PermissionDialog(this, getString(R.string.consign_items_media_permission_title),
                    getString(R.string.consign_items_media_permission_message),
                    getString(R.string.agree), getString(R.string.not_now),
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> onPermissionDialogAgreed(permissionHelper, permissions, dialog, which))
                    .show();
        }
    }

    public final void launchCamera() {
        // ImageProvider builds the capture intent, and the result returns through captureLauncher.
        Intent intent = imageProvider.createCaptureImageIntent();
        captureLauncher.launch(intent);
    }

    /**
     * Shown when the user tries to leave the images step with no images.
     */
    public void showMissingPicturesError() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_title_unknown)
                .setMessage(getString(R.string.sellprocess_error_missing_pictures))
                .setNeutralButton(R.string.btnOK, null)
                .show();
    }

    public void handleImagesStep(FragmentManager fm, Fragment fragment) {
        // At least one image is needed before the details step opens.
        if (consignmentRecord.numOfImages() > 0) {
            showDetailsFragment();
        } else {
            showMissingPicturesError();
        }
    }

    public void routeToImages(FragmentManager fm, Fragment curFragment) {
        showImagesFragment();
    }

    // base class handles general case of detecting if its details, otherwise defaults resume upload
    public void handleDetailsFragment(Fragment fragment) {
        // A details step opens the upload only when its details are valid; otherwise nothing
        // happens and the user stays on the step. Any other fragment resumes the upload
        // unconditionally.
        if (fragment instanceof SellProcessDetailsFragment) {
            // ensure the details fragment has a valid selection
            if (((SellProcessDetailsFragment)fragment).hasValidDetails()) {
                resumeUpload();
            }
        } else {
            resumeUpload();
        }
    }

    @Override
    public void onDeleteImage(String imagePath) {
        // The image is looked up by path. It is removed from the record before the API fragment is
        // asked to delete it, so later upload callbacks for this file find no record and drop
        // their result.
        File imageFile = new File(imagePath);
        LocalConsignmentImagesDelegate.LocalConsignmentImageRecord imageRecord = consignmentRecord.getImage(imageFile);
        if (imageRecord != null) {
            consignmentRecord.removeImage(imageRecord);
            Log.i(TAG, "deletePhoto() : removed image from meta data, deleting image. " + imageRecord.file);
            deleteImage(imageRecord.file);

            Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (curFragment instanceof SellProcessImagesBaseFragment) {
                ((SellProcessImagesBaseFragment)curFragment).setPhotos(consignmentRecord.getImages());
            }
        } else {
            // A second delete of the same path lands here and changes nothing.
            Log.w(TAG, "deletePhoto() : Ignored. Image already gone.");
        }
    }

    public void uploadImage(File imageFile) {
        // Every upload goes through the headless API fragment, which reports back through the
        // UploadCallbacks methods.
        apiFragment.uploadImage(imageFile);
    }

    public void deleteImage(File imageFile) {
        apiFragment.deleteImage(imageFile);
    }

    public final void resumeUpload() {
        // At status 0 or below, consigning is set. The consignment is sent now when every image
        // has an id; otherwise images without an id are re-uploaded and onUploadComplete sends it
        // when the last upload finishes.
        // Statuses 1 and 2 only set the label and show progress.
        int uploadStatus = apiFragment.getStatus();
        Log.i(TAG, "uplaodStatus=" + uploadStatus);
        if (uploadStatus <= 0 && allImagesUploaded()) {
            consigning = true;
            apiFragment.consignItem(consignmentRecord.getConsignmentRecord());
        } else if (uploadStatus == 1) {
            consigning = true;
            showProgress();
            progressLabel.setText(R.string.sellprocess_uploading_images);
        } else if(uploadStatus == 2) {
            progressLabel.setText(R.string.sellprocess_processing);
            consigning = true;
            showProgress();
        } else if (uploadStatus <= 0) {
            consigning = true;
            List<File> imagesWithoutImageIds = consignmentRecord.getLocalImagesWithoutImageIds(); // have a list of images which havent made it
            // try uploading them again.
            if (imagesWithoutImageIds != null && !imagesWithoutImageIds.isEmpty()) {
                for (File fileToUpload : imagesWithoutImageIds) {
                    Log.i(TAG, "Re-uploading image : " + fileToUpload);
                    uploadImage(fileToUpload);
                }
            }
        }
        // Status 1 has already shown the progress panel. For the other handled statuses, the panel
        // opens once consigning is set, for example at status 0 with images still missing ids. A
        // status above 2 changes nothing unless consigning was already true.
        if (consigning && uploadStatus != 1) {
            showProgress();
        }
    }

    /**
     * The error panel takes the place of the progress panel. This variant takes a literal message;
     * showErrorResource takes a string resource id.
     */
    public final void showErrorMessage(String errorMsg) {
        progressContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorLabel.setText(errorMsg);
    }

    public final void showErrorResource(int errorResource) {
        progressContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorLabel.setText(errorResource);
    }

    /**
     * The bar and label are hidden as well, so showProgress has to make them visible again, and it
     * does.
     */
    public void hideProgressViews() {
        progressBar.setVisibility(View.GONE);
        progressLabel.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    public void showProgress() {
        // Does nothing until consigning is set. For example, an image uploaded on the images step
        // gets no panel.
        if (consigning) {
            errorContainer.setVisibility(View.GONE);

            progressContainer.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText(getString(R.string.sellprocess_processing));
        }
    }

    /**
     * Gives the tag of the previous step, or null for any other fragment. Details lead back to
     * images, and the category step leads back to the intro.
     */
    public String getBackTargetTag(Fragment curFragment, boolean hasCategories) {
        if (curFragment instanceof SellProcessStep2Fragment) {
            return SellProcessIntroFragment.TAG;
        } else if (curFragment instanceof SellProcessImagesBaseFragment) {
            if (hasCategories) {
                return SellProcessStep2Fragment.TAG;
            } else {
                return SellProcessIntroFragment.TAG;
            }
        } else if (curFragment instanceof SellProcessDetailsFragment) {
            return SellProcessImagesBaseFragment.TAG;
        }

        return null;
    }

    /**
     * Shows the category step. The current fragment is detached, and the tagged category fragment
     * is reattached with the current record, or created and added if it does not exist.
     */
    public void showReviewFragment(FragmentManager fm, Fragment curFragment) {
        // Add base step 2 fragment
        String fragmentTag = SellProcessStep2Fragment.TAG;
        final SellProcessStep2Fragment advancedCategoryFragment = (SellProcessStep2Fragment)fm.findFragmentByTag(fragmentTag);
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (curFragment != null) {
            fragmentTransaction.detach(curFragment);
        }
        if (advancedCategoryFragment == null) {
            fragmentTransaction.add(R.id.fragment, (SellProcessStep2Fragment)createFragment(fragmentTag, consignmentRecord), fragmentTag);
        } else {
            advancedCategoryFragment.setConsignmentRecord(consignmentRecord);
            fragmentTransaction.attach(advancedCategoryFragment);
        }

        fragmentTransaction.commit();
    }

    public final void showDetailsFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        Fragment curFragment = currentFragment(fm);
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        final String detailsTag = SellProcessDetailsFragment.TAG;
        final SellProcessDetailsFragment detailsFragment = (SellProcessDetailsFragment)fm.findFragmentByTag(detailsTag);
        // A fragment must be in the container at this point, because detach needs a non-null
        // fragment.
        fragmentTransaction.detach(curFragment);
        if (detailsFragment == null) {
            fragmentTransaction.add(R.id.fragment, (SellProcessDetailsFragment)createFragment(detailsTag, consignmentRecord), detailsTag);
        } else {
            detailsFragment.setConsignmentRecord(consignmentRecord);
            fragmentTransaction.attach(detailsFragment);
        }
        fragmentTransaction.commit();
    }

    public final void showImagesFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        Fragment curFragment = currentFragment(fm);
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();

        final String imagesTag = SellProcessImagesBaseFragment.TAG;
        final SellProcessImagesBaseFragment imagesFragment = (SellProcessImagesBaseFragment)fm.findFragmentByTag(imagesTag);
        // Same pattern as showDetailsFragment: detach the current step, then reattach the tagged
        // images step or add a new one.
        fragmentTransaction.detach(curFragment);
        if (imagesFragment == null) {
            fragmentTransaction.add(R.id.fragment, (SellProcessImagesBaseFragment)createFragment(imagesTag, consignmentRecord), imagesTag);
        } else {
            imagesFragment.setConsignmentRecord(consignmentRecord);
            fragmentTransaction.attach(imagesFragment);
        }
        fragmentTransaction.commit();
    }

    public void showPhotoPositionDialog() {
        PhotoPositionDialog photoPositionDialog = PhotoPositionDialog.newInstance(false);
        // Tagged with its class name. The chosen source comes back through the
        // PhotoPositionListener methods.
        photoPositionDialog.show(getSupportFragmentManager(), PhotoPositionDialog.class.getName());
    }

    /**
     * Builds a step from its tag. For an unknown tag it logs a warning and returns null.
     */
    public Fragment createFragment(String fragmentTag, ConsignmentRecordWrapper consignmentRecord) {
        if (SellProcessIntroFragment.TAG.equals(fragmentTag)) {
            return SellProcessIntroFragment.newInstance(consignmentRecord);
        } else if (SellProcessStep2Fragment.TAG.equals(fragmentTag)) {
            return SellProcessStep2Fragment.newInstance(consignmentRecord);
        } else if (SellProcessImagesBaseFragment.TAG.equals(fragmentTag)) {
            return SellProcessImagesBaseFragment.createInstance(consignmentRecord);
        } else if (SellProcessDetailsFragment.TAG.equals(fragmentTag)) {
            if (customerDetails == null) {
                // If no profile has loaded yet, this starts a refresh and still builds the
                // fragment with null details. onProfileRefreshed binds the details when they
                // arrive.
                userInfoLoader.refresh();
            }
            return SellProcessDetailsFragment.newInstance9(consignmentRecord, customerDetails);
        } else if (ConsignmentResultsFragment.TAG.equals(fragmentTag)) {
            // The results step uses the activity's own record field, not the parameter.
            return ConsignmentResultsFragment.newInstance(this.consignmentRecord);
        }

        Log.w(TAG, "Unknown fragmentTag: " + fragmentTag);
        return null;
    }

    public Fragment currentFragment(FragmentManager fm) {
        // The single container decides which step counts as current everywhere in this class.
        return fm.findFragmentById(R.id.fragment);
    }
}
