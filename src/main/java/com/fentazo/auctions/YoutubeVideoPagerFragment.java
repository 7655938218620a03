/*
 * Pages through a list of YouTube videos, with one embedded player per page and dot indicators
 * under the pager. onViewCreated reads the videos from the arguments, builds a VideoPagerAdapter
 * and keeps every page alive. On each page change it records the selection in static fields,
 * pauses the previous page and redraws the dots. The adapter records each page's player, last
 * state and last playback second in maps keyed by page position, and it pauses any page that
 * starts playing while it is not selected. Fullscreen moves the player's fullscreen view into the
 * activity's content root in landscape, and back press leaves it through the player's exit
 * callback.
 */
package com.fentazo.auctions;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.YoutubeVideoEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class YoutubeVideoPagerFragment extends BaseFragment {

    /**
     * The class name and "vids" are joined with no separator.
     */
    public static final String videosKey = YoutubeVideoPagerFragment.class.getName() + "vids";
    /**
     * Static, so the value is shared by every instance. It is -1 after newInstance until
     * setupIndicators or a page change sets it, and it names the page that onPause and
     * onPageSelected pause.
     */
    public static int currentPosition;
    /**
     * Static and read by every page's state listener to decide which page may keep playing.
     */
    public static int selectedPosition;
    /**
     * A raw list whose elements are cast to YoutubeVideoEntry wherever they are read.
     */
    public ArrayList videos;
    public ViewPager videoPager;
    public VideoPagerAdapter pagerAdapter;
    public static VideoPagerAdapter getPagerAdapter(YoutubeVideoPagerFragment f) {
        return f.pagerAdapter;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public YoutubeVideoPagerFragment() {
        super();
    }

    /**
     * Resets the shared static positions each time a new instance is built, so the first page
     * counts as selected.
     */
    public static YoutubeVideoPagerFragment newInstance(ArrayList videos) {
        YoutubeVideoPagerFragment f = new YoutubeVideoPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(videosKey, videos);
        f.setArguments(args);
        currentPosition = -1;
        selectedPosition = 0;
        return f;
    }


    /**
     * Returns true when the back press was used to leave fullscreen. runExitCallback asks the
     * player library to exit, which comes back through onExitFullscreen to exitFullscreen.
     */
    public boolean handleBackPressed() {
        if (pagerAdapter != null && pagerAdapter.isFullscreen()) {
            pagerAdapter.runExitCallback();
            return true;
        }
        return false;
    }

    /**
     * Compares only video_id, position by position. Two null lists are equal, and a null element
     * counts as a null id, so it matches only another null id or a null element.
     */
    public boolean sameVideos(ArrayList newVideos) {
        if (videos == null && newVideos == null) return true;

        if ((videos == null || newVideos == null)
                || (videos.size() != newVideos.size())) return false;

        for (int i = 0; i < newVideos.size(); i++) {
            String id1 = newVideos.get(i) == null ? null : ((YoutubeVideoEntry) newVideos.get(i)).video_id;
            String id2 = videos.get(i) == null ? null : ((YoutubeVideoEntry) videos.get(i)).video_id;
            if (!Objects.equals(id1, id2))
                return false;
        }

        return true;
    }

    public static class VideoPagerAdapter extends PagerAdapter {

        public final List videos;
        public final FragmentActivity activity;
        /**
         * The three maps are keyed by page position. currentSeconds and playerStates keep their
         * entries when a page is destroyed, so a recreated page resumes from its last second.
         */
        public final HashMap<Integer, Float> currentSeconds = new HashMap<>();
        public final HashMap<Integer, YouTubePlayer> players = new HashMap<>();
        public final HashMap<Integer, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState> playerStates = new HashMap<>();
        public View fullscreenView;
        public ViewGroup fullscreenParent;
        public kotlin.jvm.functions.Function0<kotlin.Unit> exitCallback;

        public VideoPagerAdapter(FragmentActivity activity, ArrayList videos) {
            this.videos = videos;
            this.activity = activity;
        }

        public static void setExitCallback(VideoPagerAdapter adapter, kotlin.jvm.functions.Function0<kotlin.Unit> exitCallback) {
            adapter.exitCallback = exitCallback;
        }

        public static void setFullscreenView(VideoPagerAdapter adapter, View fullscreenView) {
            adapter.fullscreenView = fullscreenView;
        }

        public static void exitFullscreenFor(VideoPagerAdapter adapter) {
            adapter.exitFullscreen();
        }

        public static void enterFullscreenFor(VideoPagerAdapter adapter) {
            adapter.enterFullscreen();
        }

        public static HashMap<Integer, Float> getCurrentSeconds(VideoPagerAdapter adapter) {
            return adapter.currentSeconds;
        }

        public static HashMap<Integer, YouTubePlayer> getPlayers(VideoPagerAdapter adapter) {
            return adapter.players;
        }

        public static HashMap<Integer, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState> getPlayerStates(VideoPagerAdapter adapter) {
            return adapter.playerStates;
        }

        public static List getVideos(VideoPagerAdapter adapter) {
            return adapter.videos;
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is
            // enough here.
            return view == object;
        }

        /**
         * Returns the first run of 11 characters from letters, digits, '_' and '-', or the input
         * unchanged when there is none. For example, "AAAAAAAAAAA&t=30" yields "AAAAAAAAAAA",
         * while a longer run yields only its first 11 characters.
         */
        public static String extractVideoId(String input) {
            final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("([a-zA-Z0-9_-]{11})");
            final java.util.regex.Matcher matcher = pattern.matcher(input);
            return matcher.find() ? matcher.group(1) : input;
        }

        @SuppressLint("SourceLockedOrientationActivity")
        public final void enterFullscreen() {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (fullscreenView.getParent() instanceof ViewGroup) {
                fullscreenParent = ((ViewGroup) fullscreenView.getParent());
                fullscreenParent.removeView(fullscreenView);
            }
            ViewGroup root = activity.findViewById(android.R.id.content);
            root.addView(fullscreenView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
                final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // The listener is set on the content root, so the root's parent gets right-side
                // padding equal to the system bar inset, which keeps the fullscreen video clear of
                // a bar on that side in landscape.
                final View content = (View) view.getParent();
                if (content != null) {
                    content.setPadding(0, 0, bars.right, 0);
                }

                return insets;
            });
        }

        @SuppressLint("SourceLockedOrientationActivity")
        public final void exitFullscreen() {
            // Switches back to portrait, which the user may flip, and detaches the fullscreen
            // view. Clearing the three fields makes isFullscreen false and drops the library's
            // exit callback.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            if (fullscreenView != null && fullscreenView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fullscreenView.getParent()).removeView(fullscreenView);
            }
            fullscreenView = null;
            fullscreenParent = null;
            exitCallback = null;
        }

        public void runExitCallback() {
            if (exitCallback != null) {
                exitCallback.invoke();
            }
        }

        public boolean isFullscreen() {
            // True only while a fullscreen view is set and still attached to a parent.
            return fullscreenView != null && fullscreenView.getParent() != null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.fragment_youtube, container, false);

            ViewGroup container2 = view.findViewWithTag("youtube_player_view_container");
            if (container2 != null) {
                try {
                    YouTubePlayerView playerView = new YouTubePlayerView(activity);
                    playerView.setTag("youtube_player_view");
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    container2.addView(playerView, lp);
                } catch (Exception e) {
                    Log.e("YoutubeVideoPagerFragment", "Could not create player view for page " + position, e);
                }
            }

            // find the player view now that it exists at runtime
            setupPlayer(view, position);

            container.addView(view);
            return view;
        }

        /**
         * Registers the player as an activity lifecycle observer and routes its fullscreen events
         * to this adapter. Automatic initialization is turned off so initialize can run with
         * explicit options: controls and a fullscreen button enabled, and rel set to 0.
         */
        public final void setupPlayer(View view, int position) {
            View playerView = view.findViewWithTag("youtube_player_view");
            if (playerView instanceof YouTubePlayerView) {
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) playerView;
                activity.getLifecycle().addObserver(youTubePlayerView);
                youTubePlayerView.addFullscreenListener(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener() {
                    @Override
                    public void onEnterFullscreen(View fullscreenView, kotlin.jvm.functions.Function0<kotlin.Unit> exitFullscreenCallback) {
                        setFullscreenView(VideoPagerAdapter.this, fullscreenView);
                        setExitCallback(VideoPagerAdapter.this, exitFullscreenCallback);
                        enterFullscreenFor(VideoPagerAdapter.this);
                    }

                    @Override
                    public void onExitFullscreen() {
                        exitFullscreenFor(VideoPagerAdapter.this);
                    }
                });
                youTubePlayerView.setKeepScreenOn(true);
                youTubePlayerView.enableBackgroundPlayback(false);
                youTubePlayerView.setEnableAutomaticInitialization(false);
                youTubePlayerView.initialize(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        // The player is recorded so pauseVideo can reach it. Playback resumes from
                        // the stored second for this page, or from 0 the first time.
                        getPlayers(VideoPagerAdapter.this).put(position, youTubePlayer);
                        float second = getCurrentSeconds(VideoPagerAdapter.this).get(position) == null ? 0.0f : getCurrentSeconds(VideoPagerAdapter.this).get(position);
                        String vid = ((YoutubeVideoEntry) getVideos(VideoPagerAdapter.this).get(position)).video_id;
                        // A value holding "v=" is cut to the text after the first "v=", and
                        // extractVideoId then takes the first 11-character id from it. cueVideo
                        // loads the video without starting playback.
                        if (vid != null && vid.contains("v=")) {
                            vid = vid.split("v=")[1];
                        }
                        if (vid != null) {
                            youTubePlayer.cueVideo(extractVideoId(vid), second);
                        }
                    }

                    @Override
                    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState state) {
                        getPlayerStates(VideoPagerAdapter.this).put(position, state);
                        // Any page other than the selected one is paused as soon as it reports
                        // PLAYING, so only the selected page keeps playing.
                        if (selectedPosition != position && state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.PLAYING) {
                            pauseVideo(position);
                        }
                    }

                    @Override
                    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                        getCurrentSeconds(VideoPagerAdapter.this).put(position, second);
                    }
                }, new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions.Builder()
                        .controls(1)
                        .fullscreen(1)
                        .rel(0)
                        .build());
            }
        }

        /**
         * Does nothing unless this position has a live player whose last reported state is
         * PLAYING. Position -1, or a page with no ready player, is therefore a no-op.
         */
        public void pauseVideo(int position) {
            YouTubePlayer player = players.get(position);
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState state = playerStates.get(position);
            if (player != null && state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.PLAYING) {
                player.pause();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager treat every page as gone when the data set
            // changes, so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Unregisters and releases the page's player, and ignores any failure. Only the
            // players entry is removed, so the page's saved second and state remain.
            View v = (View) object;
            View playerView = v.findViewWithTag("youtube_player_view");
            if (playerView instanceof YouTubePlayerView) {
                YouTubePlayerView p = (YouTubePlayerView) playerView;
                try {
                    activity.getLifecycle().removeObserver(p);
                    p.release();
                } catch (Exception e) {
                    // nop
                }
            }
            players.remove(position);
            container.removeView(v);
        }
    }

    public void updateIndicators(int position) {
        final ViewGroup ll = (ViewGroup) findViewById(R.id.llVideoIndicators);
        if (ll != null) {
            for (int i = 0; i < ll.getChildCount(); i++) {
                ImageView imageView = (ImageView) ll.getChildAt(i);
                // The dot at the chosen position gets image level 1 and every other dot gets level
                // 0.
                imageView.setImageLevel((i == position) ? 1 : 0);
            }
        }
        // Recorded after the dots are updated. onPageSelected reads the old value before calling
        // this, so it pauses the page being left.
        currentPosition = position;
    }

    /**
     * With zero or one video, the dots are hidden and currentPosition becomes 0. Otherwise dots
     * are added or removed to match the video count: with 3 videos and 1 existing dot, diff is 2
     * and two dots are added; with 2 videos and 5 dots, diff is -3 and the first three are
     * removed. Then the first dot is selected.
     */
    public final void setupIndicators(LinearLayout ll) {
        if (videos.size() <= 1) {
            ll.setVisibility(View.GONE);
            currentPosition = 0;
            return;
        }

        int diff = videos.size() - ll.getChildCount();
        for (int i = diff; i > 0; i--) {
            // Add more images
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.icon_slider_dots);
            int margin = (int) getResources().getDimension(R.dimen.padding_1X);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(params);
            ll.addView(imageView);
        }
        for (int i = diff; i < 0; i++) {
            // reduce images
            ll.removeViewAt(0);
        }
        ll.setVisibility(View.VISIBLE);
        updateIndicators(0);
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_youtube_view_pager, container, false);
    }

    @Override
    public void onDestroyView() {
        // Every page is a live child here because the offscreen page limit equals the video count,
        // so each player is unregistered and released before the view is torn down. Release
        // failures are ignored.
        if (videoPager != null) {
            for (int i = 0; i < videoPager.getChildCount(); i++) {
                View child = videoPager.getChildAt(i);
                if (child != null) {
                    // Check if it has a tag "youtube_player_view"
                    View ytView = child.findViewWithTag("youtube_player_view");
                    if (ytView instanceof YouTubePlayerView) {
                        YouTubePlayerView playerView = (YouTubePlayerView) ytView;
                        try {
                            requireActivity().getLifecycle().removeObserver(playerView);
                            playerView.release();
                        } catch (Exception e) {
                            // nop
                        }
                    }
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerAdapter != null) {
            // Pauses the page recorded as current. When currentPosition is still -1, pauseVideo
            // finds no player and does nothing.
            pagerAdapter.pauseVideo(currentPosition);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If there are no arguments, videos stays null and no adapter or dots are set up.
            videos = args.getParcelableArrayList(videosKey);
        }
        videoPager = view.findViewById(R.id.youtubeVideoPager);
        if (videos != null && !videos.isEmpty()) {
            pagerAdapter = new VideoPagerAdapter(requireActivity(), videos);
            // An offscreen limit equal to the video count keeps every page instantiated, so
            // players and their positions survive swiping.
            videoPager.setOffscreenPageLimit(videos.size());
            videoPager.setAdapter(pagerAdapter);
            setupIndicators(view.findViewById(R.id.llVideoIndicators));
        }

        videoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // getPagerAdapter assumes the adapter was set, which is always the case when pages
                // exist to select. The old page is paused before updateIndicators moves
                // currentPosition to the new page.
                getPagerAdapter(YoutubeVideoPagerFragment.this).pauseVideo(getCurrentPosition());
                updateIndicators(position);
            }
        });
    }
}
