/*
 * Shows the .mp4 files found by StatusManager.getVideoList in a three-column grid and lets a long
 * press start a selection mode whose menu group copies the chosen files into a local videos
 * folder. The isSelecting flag, the visibility of menugroup1 and the adapter's checkboxes are kept
 * in step by onItemLongClick, downloadAll and exit. All three use the Menu stored by
 * onCreateOptionsMenu, so that method must have run first. Tapping a video opens
 * VideoPlayerActivity with request code 20. A position sent back in its result removes that item
 * from the grid.
 */
package com.melsavan.statusdownloaderpro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melsavan.statusdownloaderpro.R;
import com.melsavan.statusdownloaderpro.activity.VideoPlayerActivity;
import com.melsavan.statusdownloaderpro.adapter.VideoGridAdapter;
import com.melsavan.statusdownloaderpro.iview.OnItemLongClickListener;
import com.melsavan.statusdownloaderpro.iview.OnSliderMoveListioner;
import com.melsavan.statusdownloaderpro.manager.StatusManager;
import com.melsavan.statusdownloaderpro.models.VideoModel;
import com.melsavan.statusdownloaderpro.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoFragment extends Fragment implements OnItemLongClickListener, OnSliderMoveListioner {
    /**
     * Argument key under which newInstance stores the tab position.
     */
    private static final String TAB_POSITION = "tab_position";
    VideoGridAdapter adapter;
    RecyclerView recyclerView;
    Menu menu;
    /**
     * Same path as StatusManager.mLocalStorage_video, so copies written here are the files
     * getOfflineVideos later finds and uses to mark statuses as stored.
     */
    File videoDir = new File(Environment.getExternalStorageDirectory() + "/statusPro/videos/");
    /**
     * True while the grid is in selection mode. It decides whether menugroup1 is shown when the
     * menu is rebuilt, and whether a home press only leaves selection mode or finishes the
     * activity.
     */
    boolean isSelecting = false;

    private OnFragmentInteractionListener mListener;

    public VideoFragment() {

    }

    /**
     * Puts the tab position in the arguments bundle rather than a field, because the framework
     * keeps arguments when it recreates the fragment.
     */
    public static VideoFragment newInstance(int tabPosition) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video2, container, false);

        recyclerView = view.findViewById(R.id.video_rcy_f);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);

        // The adapter gets the list as scanned at this moment, so files that appear later are not
        // shown until the view is created again.
        adapter = new VideoGridAdapter(getActivity(), StatusManager.getVideoList());
        recyclerView.setAdapter(adapter);

        // Long presses come back to onItemLongClick, and taps come back to StartVideoPlayer.
        adapter.setOnItemLongClickListener(this);
        adapter.setOnSliderMoveListioner(this);

        return view;
    }

    /**
     * Forwards the uri to mListener and does nothing when no listener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.menu_image_fragment, menu);
        // Kept so later selection changes can show or hide menugroup1 directly, without waiting
        // for the menu to be rebuilt.
        this.menu = menu;

        // Mirrors isSelecting, so a menu rebuilt during a selection still shows menugroup1.
        if (isSelecting) {
            menu.setGroupVisible(R.id.menugroup1, true);
        } else {
            menu.setGroupVisible(R.id.menugroup1, false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.ic_check_all:
                adapter.selectAll();
                break;
            case R.id.ic_download:
                // An IOException from any copy ends the whole download. Later files are skipped,
                // selection mode stays on, and only the failure toast is shown.
                try {
                    downloadAll();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_LONG).show();
                }
                break;
            case android.R.id.home:
                // With a selection active, the first home press only leaves selection mode because
                // exit returns false. The activity finishes on the next press, when exit returns
                // true.
                if (exit()) {
                    getActivity().finish();
                }
                break;
        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemLongClick(int position) {
        isSelecting = true;
        // Needs menu to have been set by onCreateOptionsMenu. The position itself is not used
        // here.
        menu.setGroupVisible(R.id.menugroup1, true);
    }

    @Override
    public void StartVideoPlayer(String VideoUrl, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("Url", VideoUrl);
        // The player receives these three extras. Position is the value it may send back for
        // onActivityResult to remove.
        bundle.putString("from", "OnlineVideoFragment");
        bundle.putInt("position", position);

        Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
        i.putExtras(bundle);
        // Request code 20 is the value onActivityResult checks.
        startActivityForResult(i, 20);
    }

    /**
     * Copies each selected status file into videoDir under its own name, overwriting any file
     * already saved with that name.
     */
    private void downloadAll() throws IOException {
        // With nothing selected, the loop does not run, but selection mode is still ended and the
        // success toast is still shown.
        ArrayList<VideoModel> selected = adapter.getSelectedItem();

        if (!videoDir.isDirectory()) {
            videoDir.mkdirs();
        }
        for (int i = 0; i < selected.size(); i++) {
            // CommonUtils.copyFile returns quietly when a source file no longer exists, so a
            // vanished status does not fail the download.
            File sourceFile = new File(selected.get(i).getVideoFilePath());
            File destFile = new File(videoDir.getAbsolutePath() + "/" + sourceFile.getName());
            CommonUtils.copyFile(sourceFile, destFile);
        }
        // These resets run only after every copy has returned; a thrown IOException skips all of
        // them.
        adapter.ChangeStatus();
        menu.setGroupVisible(R.id.menugroup1, false);
        adapter.removeCheckbox();
        isSelecting = false;
        Toast.makeText(getActivity(), "Download Success", Toast.LENGTH_LONG).show();
    }

    @Override
    public void startImageGallery(int position) {

    }

    /**
     * Leaves selection mode if it is active and returns false so the caller stays on screen.
     * Returns true only when there was no selection to cancel.
     */
    public boolean exit() {
        if (isSelecting) {
            adapter.removeCheckbox();
            isSelecting = false;
            menu.setGroupVisible(R.id.menugroup1, false);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            if (data != null) {
                // -1 is the default when the result carries no position, and a negative index
                // removes nothing. The result code is not checked.
                int index = data.getIntExtra("position", -1);
                if (index >= 0) {
                    adapter.removeItem(index);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
