/*
 * Lists saved videos from StatusManager.getOfflineVideos in a three-column grid, with select-all,
 * delete and share actions on the adapter's selection. A long press sets isSelecting and shows
 * menugroup1 through the stored menu; exit and downloadAll clear both again, and
 * onCreateOptionsMenu restores the group from the flag. The adapter's video callback opens
 * VideoPlayerActivity with request code 20, and a non-negative position returned in the result is
 * removed from the grid.
 */
package com.melsavan.statusdownloaderpro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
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

public class OfflineVideoFragment extends Fragment implements OnItemLongClickListener, OnSliderMoveListioner{


    RecyclerView recyclerView;
    VideoGridAdapter adapter;
    Menu menu;
    private OnFragmentInteractionListener mListener;

    private static final String TAB_POSITION = "tab_position";

    public static OfflineVideoFragment newInstance(int position) {
        OfflineVideoFragment f = new OfflineVideoFragment();
        Bundle b = new Bundle();
        b.putInt(TAB_POSITION, position);
        f.setArguments(b);
        return f;
    }
    /**
     * Folder /statusPro/videos/ under external storage; downloadAll creates it when missing,
     * though the deletion does not use it.
     */
    File videoDir = new File(Environment.getExternalStorageDirectory()+"/statusPro/videos/");
    /**
     * Selection-mode flag shared by onItemLongClick, exit, downloadAll and onCreateOptionsMenu.
     */
    boolean isSelecting=false;

    public OfflineVideoFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video2, container, false);

        recyclerView = rootView.findViewById(R.id.video_rcy_f);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        adapter = new VideoGridAdapter(getActivity(), StatusManager.getOfflineVideos());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnSliderMoveListioner(this);

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the offline image menu resource, so the same item ids drive the delete and share
        // cases below; menugroup1 visibility follows isSelecting.
        getActivity().getMenuInflater().inflate(R.menu.menu_image_ofline_fragment, menu);
        this.menu = menu;
        if(isSelecting){
            menu.setGroupVisible(R.id.menugroup1,true);
        }else {
            menu.setGroupVisible(R.id.menugroup1,false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.ic_check_all:
                adapter.selectAll();
                break;
            // The delete item runs downloadAll; an IOException from it is only logged.
            case R.id.ic_delete_all:
                try {
                    downloadAll();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ic_Share_all:
                shareAll();
                break;
            case android.R.id.home:
                if(exit()){
                    getActivity().finish();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemLongClick(int position) {
        // Enters selection mode; the pressed position is not used by the fragment itself.
        isSelecting=true;
        menu.setGroupVisible(R.id.menugroup1,true);
    }

    @Override
    public void startImageGallery(int position) {}

    @Override
    public void StartVideoPlayer(String url, int position) {

        // Sends the file URL, a source tag and the grid position; a position returned under the
        // same key is later removed in onActivityResult.
        Bundle args = new Bundle();
        args.putString("Url",url);
        args.putString("from", "OfflineVideoFragment");
        args.putInt("position", position);
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent,20);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Deletes each selected video file and removes every deleted one from the adapter, then closes
     * selection mode and toasts the outcome; e.g. two selected and both deleted gives two removals
     * and Delete Success.
     */
    private void downloadAll() throws IOException {
        ArrayList<VideoModel> models = adapter.getSelectedItem();
        if (!videoDir.isDirectory()){
            videoDir.mkdirs();
        }
        // Stays true only if every delete returns true; an empty selection also leaves it true and
        // shows Delete Success.
        boolean allDeleted = true;
        for (int i = 0 ; i< models.size();i++){
            File currentFile = new File(models.get(i).getVideoFilePath());
            // A file that could not be deleted stays in the grid, and the toast reports the failure.
            boolean isDeleted = currentFile.delete();
            if (isDeleted) {
                adapter.removeItem(models.get(i));
            } else {
                allDeleted = false;
            }
        }
        menu.setGroupVisible(R.id.menugroup1,false);
        adapter.removeCheckbox();
        isSelecting=false;
        Toast.makeText(getActivity(), allDeleted ? "Delete Success" : "Delete Failed",Toast.LENGTH_LONG).show();
    }

    /**
     * Cancels an active selection and returns false, or returns true when none was active so the
     * home handler finishes the activity.
     */
    public boolean exit(){
        if(isSelecting){
            adapter.removeCheckbox();
            isSelecting=false;
            menu.setGroupVisible(R.id.menugroup1,false);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Builds a FileProvider content URI for each selected video, with the package name plus
     * .fileprovider as authority, and passes them to CommonUtils.ShareMultipleImages; nothing is
     * shared when the selection is empty.
     */
    private void shareAll(){
        ArrayList<VideoModel> models = adapter.getSelectedItem();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0 ; i< models.size();i++){
            File file = new File(models.get(i).getVideoFilePath());
            Uri uri = FileProvider.getUriForFile(getContext(),
                    getContext().getApplicationContext()
                            .getPackageName() + ".fileprovider" , file);

            uris.add(uri);
        }
        if(uris.size() > 0){
            CommonUtils.ShareMultipleImages(getActivity(),uris);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the player result with request code 20 is handled, whatever the resultCode.
        if (requestCode == 20) {
                if (data != null) {
                    // Defaults to -1 when the extra is absent, so only a non-negative position
                    // removes an item; e.g. a returned 4 calls removeItem(4), while a missing
                    // extra skips removal.
                    int pos = data.getIntExtra("position", -1);
                    if (pos >= 0) {
                        adapter.removeItem(pos);
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
