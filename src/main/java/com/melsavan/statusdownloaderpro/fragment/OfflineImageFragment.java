/*
 * Shows saved images from StatusManager.getOfflineImages in a three-column grid and lets the user
 * select, delete or share them. A long press turns on selection mode and shows menugroup1; the
 * isSelecting flag and the stored menu are kept in step by onItemLongClick, onCreateOptionsMenu,
 * exit and downloadAll. The delete action runs downloadAll, which deletes the chosen files and
 * drops them from the adapter, while the share action hands FileProvider URIs of the selection to
 * CommonUtils. The adapter's gallery callback opens ImageSliderActivity with request code 10, and
 * a result carrying data_changed reloads the grid.
 */
package com.melsavan.statusdownloaderpro.fragment;

import android.content.Context;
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
import com.melsavan.statusdownloaderpro.activity.ImageSliderActivity;
import com.melsavan.statusdownloaderpro.adapter.ImageGridAdapter;
import com.melsavan.statusdownloaderpro.iview.OnItemLongClickListener;
import com.melsavan.statusdownloaderpro.iview.OnSliderMoveListioner;
import com.melsavan.statusdownloaderpro.manager.StatusManager;
import com.melsavan.statusdownloaderpro.models.ImageModel;
import com.melsavan.statusdownloaderpro.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OfflineImageFragment extends Fragment implements OnItemLongClickListener, OnSliderMoveListioner{


    RecyclerView recyclerView;
    ImageGridAdapter adapter;
    Menu menu;
    /**
     * True between a long press and exit or a finished delete; onCreateOptionsMenu reads it to
     * keep the action group visible across menu rebuilds.
     */
    boolean isSelecting=false;
    private OnFragmentInteractionListener mListener;

    private static final String TAB_POSITION = "tab_position";

    public static OfflineImageFragment newInstance(int position) {
        OfflineImageFragment f = new OfflineImageFragment();
        Bundle b = new Bundle();
        b.putInt(TAB_POSITION, position);
        f.setArguments(b);
        return f;
    }
    /**
     * Folder /statusPro/images/ under the external storage root; downloadAll creates it when
     * missing.
     */
    File imageDir = new File(Environment.getExternalStorageDirectory()+"/statusPro/images/");
    public OfflineImageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        recyclerView = rootView.findViewById(R.id.image_rcy_f);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        // Same adapter class as the status image grid, fed with StatusManager.getOfflineImages
        // instead.
        adapter = new ImageGridAdapter(getContext(), StatusManager.getOfflineImages());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnSliderMoveListioner(this);
        adapter.removeCheckbox();
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemLongClick(int position) {
        isSelecting=true;
        menu.setGroupVisible(R.id.menugroup1,true);
    }

    @Override
    public void StartVideoPlayer(String url, int position) {
    }

    @Override
    public void startImageGallery(int position) {
        Bundle args = new Bundle();
        args.putInt("Position",position);
        // The source tag OfflineImageFragment travels with the position, and request code 10 ties
        // the slider's result to onActivityResult.
        args.putString("from", "OfflineImageFragment");
        Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent,10);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates the offline menu resource and restores menugroup1 visibility from isSelecting
        // so a rebuilt menu matches the current mode.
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
            // The delete item runs downloadAll; an IOException from it is only logged, while
            // downloadAll itself shows the success or failure toast.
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
                // The first home press only cancels an active selection; the activity finishes
                // when no selection was active.
                if(exit()){
                    getActivity().finish();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Turns each selected image path into a content URI from the app's FileProvider, whose
     * authority is the application package name plus .fileprovider, and shares them in one call;
     * with nothing selected no share is started.
     */
    private void shareAll(){
        ArrayList<ImageModel> models = adapter.getSelectedItem();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0 ; i< models.size();i++){
            File file = new File(models.get(i).getImagePath());
            Uri uri = FileProvider.getUriForFile(getContext(),
                    getContext().getApplicationContext()
                            .getPackageName() + ".fileprovider" , file);

            uris.add(uri);
        }
        if(uris.size() > 0){
            CommonUtils.ShareMultipleImages(getActivity(),uris);
        }
    }

    /**
     * Deletes every selected file and drops each deleted one from the adapter; the folder creation
     * at the start has no effect on the deletion.
     */
    private void downloadAll() throws IOException {
        // The selection is read once here, and items are then removed from the adapter one by one
        // as their files are deleted.
        ArrayList<ImageModel> models = adapter.getSelectedItem();
        if (!imageDir.isDirectory()){
            imageDir.mkdirs();
        }
        // Flips to false on the first failed delete; e.g. three selected with one undeletable
        // gives two removed items and a Delete Failed toast.
        boolean allDeleted = true;
        for (int i = 0 ; i< models.size();i++){
            File currentFile = new File(models.get(i).getImagePath());
            // A file that could not be deleted stays in the grid, and the toast reports the failure.
            boolean isDeleted = currentFile.delete();
            if (isDeleted) {
                adapter.removeItem(models.get(i));
            } else {
                allDeleted = false;
            }
        }
        // Selection mode is closed whether or not every delete succeeded.
        menu.setGroupVisible(R.id.menugroup1,false);
        adapter.removeCheckbox();
        isSelecting=false;
        Toast.makeText(getActivity(), allDeleted ? "Delete Success" : "Delete Failed",Toast.LENGTH_LONG).show();
    }

    /**
     * Cancels an active selection and returns false, or returns true when none was active so the
     * caller may finish the activity.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only the slider result; resultCode is ignored and the grid is rebuilt only when
        // the intent carries data_changed set to true.
        if (requestCode == 10) {
            if (data != null) {
                if (data.getBooleanExtra("data_changed", false)) {
                    // A new adapter reloads the offline list; the listeners and removeCheckbox
                    // call are reapplied because they belonged to the old adapter instance.
                    adapter = new ImageGridAdapter(getContext(), StatusManager.getOfflineImages());
                    recyclerView.setAdapter(adapter);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    adapter.setOnItemLongClickListener(this);
                    adapter.setOnSliderMoveListioner(this);
                    adapter.removeCheckbox();
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
