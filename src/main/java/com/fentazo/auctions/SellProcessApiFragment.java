/*
 * Uploads the seller's photos and then submits the listing. uploadImage queues image files for a
 * pool of three worker threads. Each UploadTask rotates and shrinks its image, posts it as a
 * multipart JPEG to the image endpoint, and records the returned image id. Results reach the
 * attached UploadCallbacks and the EventBus through the post* methods, which hop to the fragment's
 * Handler thread. The queued, in-progress and completed collections are shared by the UI thread
 * and the workers and are changed under the class lock. consignItem submits the record only when
 * no image is waiting or uploading, and its outcome comes back as EventBus events.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.event.ImageUploadFailedEvent;
import com.fentazo.auctions.event.ImageUploadedEvent;
import com.fentazo.auctions.svc.RawHttpRequest;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.ImageResponse;
import com.fentazo.auctions.svc.node.NewImageRecord;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.JsonParser;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class SellProcessApiFragment extends Fragment
{

   public static final String TAG = SellProcessApiFragment.class.getSimpleName();

   private final static boolean DEBUG = Config.DEBUG;

   /**
    * Size of the fixed pool built in onAttach, so at most three images are compressed and uploaded
    * at the same time.
    */
   private static final int NUM_ALLOWED_ACTIVE_THREADS = 3;

   /**
    * Values written to mStatus; getStatus derives its answer from the queues instead of reading
    * that field.
    */
   public static final int STATUS_UPLOAD_ERROR = -1;
   public static final int STATUS_UPLOADING_IMAGES = 1;
   public static final int STATUS_UPLOADING_ITEM = 2;

   private UploadCallbacks mCallbacks;

   private ExecutorService mExecutorService;
   private Exception mLastUploadError;
   private OkHttpClient mClient;

   /**
    * Set in onDestroy; the post* methods check it to drop results from tasks that keep running
    * after the executor is shut down.
    */
   private boolean mIsDestroyed;

   /**
    * Created in onCreate, so every posted callback runs on the thread that created the fragment.
    */
   private Handler mHandler;
   /**
    * Maps each original file, not its compressed copy, to the image id the server returned for it.
    */
   private ConcurrentHashMap<File, String> mCompletedUploads;
   /**
    * Files submitted but not yet taken by a worker; removing a file from here makes its pending
    * UploadTask skip it.
    */
   private ConcurrentLinkedQueue<File> mUploadsInQueue;
   /**
    * Files a worker has taken from the queue and is compressing or uploading; each is removed in
    * UploadTask's finally block.
    */
   private ConcurrentLinkedQueue<File> mUploadsInProgress;
   private int mStatus;

   /**
    * Static forwarders like this one let the inner UploadTask reach private members through
    * SellProcessApiFragment.this.
    */
   public static File compressAndDownsize(final SellProcessApiFragment fragment, final File imageFile, final long targetFileSize)
         throws IOException
   {
      return fragment.compressAndDownsizeImage(imageFile, targetFileSize);
   }

   public static String convertStream(final SellProcessApiFragment fragment, final InputStream in)
   {
      return fragment.convertStreamToString(in);
   }

   public interface UploadCallbacks
   {
      void onUploadProgress(File imageFile, long numberOfBytesUploaded, long totalNumberOfBytes);

      void onUploadError(File imageFile, Exception error);

      void onUploadStarted(File imageFile);

      void onUploadComplete(File imageFile, String imageId);

      void onConsignError(Exception error);

      void onConsignSuccess();
   }

   public static void notifyUploadComplete(final SellProcessApiFragment fragment, final File imageFile, final String imageId)
   {
      fragment.postUploadComplete(imageFile, imageId);
   }

   public static void notifyUploadError(final SellProcessApiFragment fragment, final File imageFile, final Exception error)
   {
      fragment.postUploadError(imageFile, error);
   }

   public static void notifyUploadStarted(final SellProcessApiFragment fragment, final File file)
   {
      fragment.postUploadStarted(file);
   }

   public static boolean isDebug()
   {
      return DEBUG;
   }

   public static UploadCallbacks getCallbacks(final SellProcessApiFragment fragment)
   {
      return fragment.mCallbacks;
   }

   public static OkHttpClient getClient2(final SellProcessApiFragment fragment)
   {
      return fragment.mClient;
   }

   public static ConcurrentHashMap getCompletedUploads(final SellProcessApiFragment fragment)
   {
      return fragment.mCompletedUploads;
   }

   public static ConcurrentLinkedQueue getUploadsInProgress(final SellProcessApiFragment fragment)
   {
      return fragment.mUploadsInProgress;
   }

   public static ConcurrentLinkedQueue getUploadsInQueue(final SellProcessApiFragment fragment)
   {
      return fragment.mUploadsInQueue;
   }

   private synchronized File compressAndDownsizeImage(final File imageFile, final long targetFileSize) throws IOException
   {
      // save this to our temporary directory
      Log.i(TAG, "compressing : " + imageFile + " (size=" + imageFile.length() + ")");
      // Holds the EXIF orientation value despite its name; it is 1 when the tag is absent, and 0
      // after a read failure so that rotation is skipped.
      int scaleDownFactor = 1;
      try
      {
         final ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
         scaleDownFactor = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
      }
      catch (IOException e)
      {
         Log.e(TAG, "unable to read EXIF data", e);
         scaleDownFactor = 0;
      }

      Log.d(TAG, "orientation Tag = " + scaleDownFactor);

      // The first decode fills in only the dimensions, so the sample size can be chosen without
      // allocating the full bitmap.
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
      final int h = options.outWidth;
      final int w = options.outHeight;
      final int maxAllowedRes = 2000;

      int sampleSize = 1;
      int height = h;
      int width = w;
      // Halves both sides until neither exceeds 2000 pixels, doubling the sample size each time.
      // For example, 5000x3000 goes to 2500x1500 and then 1250x750, giving inSampleSize 4, while
      // 4000x3000 stops at 2000x1500 with a sample size of 2.
      while (width > maxAllowedRes || height > maxAllowedRes)
      {
         sampleSize *= 2;
         width /= 2;
         height /= 2;
      }

      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;

      Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

      // rotate the bitmap as needed
      if (scaleDownFactor != 0)
      {
         final int rotateAngle = convertExifOrientationToDegrees(scaleDownFactor);
         final Bitmap tmp = rotateBitmap(bmp, rotateAngle);
         // rotateBitmap hands back the same bitmap for a 0 angle, so the source is recycled only
         // when a separate rotated copy exists.
         if (tmp != bmp)
         {
            bmp.recycle();
            bmp = tmp;
         }
      }

      // The output name is the original name plus .compressed, so compressing the same file again
      // overwrites the earlier copy.
      final File file = new File(requireContext().getCacheDir() + "/tempImageDir", imageFile.getName() + ".compressed");
      final OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
      bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
      out.close();

      Log.i(TAG, "compressed : " + imageFile + " at sample size=" + sampleSize + " size=" + file.length());

      return file;
   }

   /**
    * Maps EXIF orientations 6, 3 and 8 to turns of 90, 180 and 270 degrees; every other value,
    * including the mirrored orientations, yields 0.
    */
   private int convertExifOrientationToDegrees(final int orientation)
   {
      int rotateAngle = 0;
      if (orientation == 6)
      {
         rotateAngle = 90;
      }
      else if (orientation == 3)
      {
         rotateAngle = 180;
      }
      else if (orientation == 8)
      {
         rotateAngle = 270;
      }
      return rotateAngle;
   }

   /**
    * Reads line by line, ending every line with a newline (the last one too), and closes the
    * stream. On a read error it prints the trace and returns the text read so far.
    */
   private String convertStreamToString(final InputStream is)
   {

      final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      final StringBuilder sb = new StringBuilder();

      String line;

      try
      {
         while ((line = reader.readLine()) != null)
         {
            sb.append(line).append("\n");
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      finally
      {
         try
         {
            is.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
      }

      return sb.toString();
   }

   public static SellProcessApiFragment createInstance()
   {
      return new SellProcessApiFragment();
   }

   private void postUploadComplete(final File imageFile, final String imageId)
   {
      // The calling worker has not yet removed its file from mUploadsInProgress, so a size of 1
      // there means this was the last active upload and the status returns to idle.
      if (mUploadsInQueue.size() == 0 && mUploadsInProgress.size() <= 1)
      {
         mStatus = 0;
      }

      if (mIsDestroyed)
      {
         Log.w(TAG, "Fragment destroyed. Dropping result on the floor.");
         return;
      }

      mHandler.post(new Runnable()
      {

         @Override
         public void run()
         {
            // The callback is read again at run time because onDetach may have cleared it since
            // posting. The EventBus event is sent only when a callback is attached.
            if (getCallbacks(SellProcessApiFragment.this) != null)
            {
               getCallbacks(SellProcessApiFragment.this).onUploadComplete(imageFile, imageId);

               final EventBus eventBus = EventBus.getDefault();
               eventBus.post(new ImageUploadedEvent(imageFile, imageId));
            }
         }
      });
   }

   private void postUploadError(final File imageFile, final Exception error)
   {
      // A single failed image sets the shared status to error even if other uploads are still
      // running.
      mStatus = STATUS_UPLOAD_ERROR;
      if (mIsDestroyed)
      {
         Log.w(TAG, "Fragment destroyed. Dropping result on the floor.");
         return;
      }
      mHandler.post(new Runnable()
      {

         @Override
         public void run()
         {
            if (getCallbacks(SellProcessApiFragment.this) != null)
            {
               getCallbacks(SellProcessApiFragment.this).onUploadError(imageFile, error);
               final EventBus eventBus = EventBus.getDefault();
               eventBus.post(new ImageUploadFailedEvent(imageFile, error));
            }
         }
      });
   }

   private void postUploadProgress(final File imageFile, final long bytesUploaded, final long totalBytes)
   {
      if (mIsDestroyed)
      {
         Log.w(TAG, "Fragment destroyed. Dropping result on the floor.");
         return;
      }
      mHandler.post(new Runnable()
      {

         @Override
         public void run()
         {
            if (getCallbacks(SellProcessApiFragment.this) != null)
            {
               getCallbacks(SellProcessApiFragment.this).onUploadProgress(imageFile, bytesUploaded, totalBytes);
            }
         }
      });
   }

   private void postUploadStarted(final File imageFile)
   {
      if (mIsDestroyed)
      {
         Log.w(TAG, "Fragment destroyed. Dropping result on the floor.");
         return;
      }

      mHandler.post(new Runnable()
      {

         @Override
         public void run()
         {
            if (getCallbacks(SellProcessApiFragment.this) != null)
            {
               getCallbacks(SellProcessApiFragment.this).onUploadStarted(imageFile);
            }
         }
      });
   }

   /**
    * Rotates about the origin with filtering; createBitmap sizes the result to the rotated bounds,
    * so a 90 or 270 degree turn swaps width and height.
    */
   private Bitmap rotateBitmap(final Bitmap source, final int angle)
   {

      if (angle == 0)
      {
         return source;
      }

      final Matrix matrix = new Matrix();
      matrix.preRotate(angle);
      final Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
      Log.i(TAG, String.format("rotating images by %d degrees", angle));

      return rotatedBitmap;
   }

   /**
    * Returns false without sending anything while any image is queued or uploading. Otherwise it
    * hands the record to the bid controller, whose result arrives as a ConsignItemSuccessEvent or
    * ConsignItemErrorEvent in the onEventMainThread handlers.
    */
   public boolean consignItem(final ConsignmentRecord record)
   {
      Log.i(TAG, "consignItem");

      if (mUploadsInQueue.size() == 0 && mUploadsInProgress.size() == 0)
      {
         final BaseApplication app = BaseApplication.getAppInstance();
         app.getBidController().consignItem(record);

         mStatus = STATUS_UPLOADING_ITEM;

         return true;
      }
      else
      {
         return false;
      }
   }

   public void deleteImage(final File file)
   {
      // Uses the same class lock as UploadTask, so a file cannot move from the queue to
      // in-progress between these checks. An upload already in progress is not stopped.
      synchronized (SellProcessApiFragment.class)
      {
         if (mUploadsInQueue.contains(file))
         {
            mUploadsInQueue.remove(file);
         }

         if (mCompletedUploads.containsKey(file))
         {
            mCompletedUploads.remove(file);
         }
      }
   }

   public int getStatus()
   {
      // Reports 0 when nothing is queued or in flight, otherwise STATUS_UPLOADING_IMAGES, so error
      // and item-upload states never come from this method.
      if (mUploadsInProgress.isEmpty() && mUploadsInQueue.isEmpty())
      {
         return 0;
      }
      else
      {
         return STATUS_UPLOADING_IMAGES;
      }
   }

   @Override
   public void onAttach(@NonNull final Context context)
   {
      super.onAttach(context);
      Log.d(TAG, "onAttach()");

      if (context instanceof UploadCallbacks)
      {
         mCallbacks = (UploadCallbacks) context;
      }

      // A new pool is built on every attach; the shutdown in onDestroy still lets tasks that were
      // already submitted run to the end.
      mExecutorService = Executors.newFixedThreadPool(NUM_ALLOWED_ACTIVE_THREADS);
      mClient = BaseApplication.getAppInstance().getClient();
   }

   @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      mHandler = new Handler();
      // The collections exist only from onCreate on, so uploadImage, deleteImage, consignItem and
      // getStatus need onCreate to have run first.
      mUploadsInQueue = new ConcurrentLinkedQueue();
      mUploadsInProgress = new ConcurrentLinkedQueue();
      mCompletedUploads = new ConcurrentHashMap();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      mIsDestroyed = true;
      Log.i(TAG, "onDestroy() - killing executor service");
      mExecutorService.shutdown();
   }

   @Override
   public void onDetach()
   {
      super.onDetach();
      Log.d(TAG, "onDetach()");
      mCallbacks = null;
   }

   /**
    * Delivered only between onStart and onStop, while this fragment is registered with the
    * EventBus.
    */
   public void onEventMainThread(final ConsignItemSuccessEvent event)
   {
      if (mCallbacks != null)
      {
         mCallbacks.onConsignSuccess();
      }
   }

   @Override
   public void onStart()
   {
      super.onStart();
      EventBus.getDefault().register(this);
   }

   @Override
   public void onStop()
   {
      super.onStop();
      EventBus.getDefault().unregister(this);
   }

   @SuppressWarnings("unchecked")
   public void uploadImage(final File file)
   {
      // Skips files already queued or in progress; a file that has already finished is not checked
      // and would be uploaded again.
      if (!mUploadsInQueue.contains(file) && !mUploadsInProgress.contains(file))
      {
         mUploadsInQueue.add(file);
         mStatus = STATUS_UPLOADING_IMAGES;
         if (DEBUG)
         {
            Log.i(TAG, "submitting task to upload image : " + file);
         }
         // The task checks the queue again when it starts, so a deleteImage call before then keeps
         // the file from being uploaded.
         mExecutorService.submit(new UploadTask(file));
      }
   }

   public void onEventMainThread(final ConsignItemErrorEvent event)
   {
      if (mCallbacks != null)
      {
         mCallbacks.onConsignError((Exception) event.getError());
      }
   }

   public class UploadTask implements Runnable
   {
      public File file;

      public UploadTask(final File file)
      {
         this.file = file;
      }

      @Override
      public void run()
      {
         if (DEBUG)
         {
            Log.i(TAG, "Thread " + Thread.currentThread().getId() + " started for " + file);
         }

         // Moving the file from the queue to in-progress under the class lock keeps deleteImage
         // from interleaving; a file deleted before this point is skipped.
         synchronized (SellProcessApiFragment.class)
         {
            if (!mUploadsInQueue.contains(file))
            {
               Log.i(TAG, String.format("Image has been removed. Ignoring it. (%s)", file));
               return;
            }

            Log.i(TAG, "Processing " + file);

            mUploadsInProgress.add(file);
            mUploadsInQueue.remove(file);
         }

         try
         {
            notifyUploadStarted(SellProcessApiFragment.this, file);

            // 1048576 bytes is 1 MiB, passed as the target size for the compressed copy.
            final File f = compressAndDownsize(SellProcessApiFragment.this, file, 1048576);
            final String imageURL = AuctionsApiURLs.INSTANCE.getImageURL();

            final RawHttpRequest post = new RawHttpRequest(getClient2(SellProcessApiFragment.this), imageURL);
            // Sends a multipart POST that accepts JSON and carries the user's bearer token, with
            // the compressed JPEG in the image[] part.
            post.post() //
                  .acceptsJson() //
                  .bearerToken(AuthController.getInstance().getAuthToken()) //
                  .part("image[]", f, "image/jpeg") //
                  .closeOutput();

            // The status code is captured here but checked only after parsing, so an error body
            // from the server surfaces as a ServerException rather than the generic IOException.
            final int response = post.code();
            final InputStream inputStream = post.stream();
            ImageResponse imageResponse = null;

            // for debugging
            if (isDebug())
            {
               // In debug builds the body is read into a string so it can be logged before it is
               // parsed.
               final String responseStr = convertStream(SellProcessApiFragment.this, inputStream);

               Log.i(TAG, "response=" + responseStr);

               imageResponse = (ImageResponse) JsonParser.Companion.getInstance().fromJson(responseStr, ImageResponse.class);
            }
            else
            {
               imageResponse = (ImageResponse) JsonParser.Companion.getInstance().fromJson(inputStream, ImageResponse.class);
            }

            if (imageResponse.hasError())
            {
               throw ServerException.createInstance(imageResponse.error);
            }

            if (response != HttpURLConnection.HTTP_OK && response != HttpURLConnection.HTTP_CREATED)
            {
               throw new IOException("non-OK response received!");
            }

            // Only the first record is used, because each request sends one image.
            final NewImageRecord imageRecord = imageResponse.response.get(0);

            synchronized (SellProcessApiFragment.class)
            {
               mCompletedUploads.put(file, imageRecord.image_id);
            }

            // Runs before the finally block removes the file from mUploadsInProgress, which the
            // idle check in postUploadComplete depends on.
            notifyUploadComplete(SellProcessApiFragment.this, file, imageRecord.image_id);

         }
         catch (JsonParser.JsonParsingException jpe)
         {
            Log.e(TAG, "Unknown Response from Server for file : " + file + " = " + jpe);
            notifyUploadError(SellProcessApiFragment.this, file, jpe);
         }
         catch (final Exception | OutOfMemoryError e)
         {
            Log.e(TAG, "An error occurred while trying to upload file : " + file + " = " + e);
            if (e instanceof Exception)
            {
               notifyUploadError(SellProcessApiFragment.this, file, (Exception) e);
            }
            else
            {
               notifyUploadError(SellProcessApiFragment.this, file, new Exception(e));
            }
         }
         finally
         {
            synchronized (SellProcessApiFragment.class)
            {
               // Runs after success or failure, so the file always leaves in-progress and
               // consignItem and getStatus can treat the upload as finished.
               mUploadsInProgress.remove(file);
            }
         }

         if (DEBUG)
         {
            Log.i(TAG, "Thread " + Thread.currentThread().getId() + " finished for " + file);
         }
      }
   }
}
