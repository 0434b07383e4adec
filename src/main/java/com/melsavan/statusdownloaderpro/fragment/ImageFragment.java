/*
 * Shows the image list from StatusManager.getImageList in a three-column grid and lets the user
 * select items and copy them into the statusPro/images folder on external storage. A long press
 * turns on selection mode, which shows the menugroup1 actions; select-all, download and home then
 * act on the adapter's selection. The isSelecting flag and the stored menu are the shared state
 * that onItemLongClick, onCreateOptionsMenu, exit and downloadAll keep in step. The adapter's
 * gallery callback opens ImageSliderActivity with request code 10, and a result carrying
 * data_changed rebuilds the grid.
 */
package com.melsavan.statusdownloaderpro.fragment;

import android.content.Context;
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

public class ImageFragment extends Fragment implements OnItemLongClickListener, OnSliderMoveListioner{

    RecyclerView recyclerView;
    ImageGridAdapter adapter;
    /**
     * True while selection mode is on; set by onItemLongClick, cleared by exit and downloadAll,
     * and read by onCreateOptionsMenu to restore the action group when the menu is rebuilt.
     */
    boolean isSelecting=false;
    /**
     * Saved by onCreateOptionsMenu; onItemLongClick, exit and downloadAll toggle menugroup1
     * through it, so the options menu must have been created before they run.
     */
    Menu menu;
    private OnFragmentInteractionListener mListener;

    private static final String TAB_POSITION = "tab_position";

    public static ImageFragment newInstance(int position) {
        ImageFragment f = new ImageFragment();
        Bundle b = new Bundle();
        b.putInt(TAB_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Download target built from the external storage root plus /statusPro/images/; downloadAll
     * creates it when missing.
     */
    File imageDir = new File(Environment.getExternalStorageDirectory()+"/statusPro/images/");
    public ImageFragment() {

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

        // The adapter is bound to the list StatusManager returns at view creation and is only
        // replaced wholesale in onActivityResult.
        adapter = new ImageGridAdapter(getContext(), StatusManager.getImageList());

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
        // Enters selection mode and reveals the bulk actions; the pressed position is not used by
        // the fragment itself.
        isSelecting=true;
        menu.setGroupVisible(R.id.menugroup1,true);
    }

    @Override
    public void StartVideoPlayer(String url, int position) {

    }

    @Override
    public void startImageGallery(int position) {
        // Sends the position and a source tag to ImageSliderActivity; request code 10 is what
        // onActivityResult matches to recognise this result.
        Bundle args = new Bundle();
        args.putInt("Position",position);
        args.putString("from", "OnlineImageFragment");
        Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent,10);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates into the menu passed in, keeps a reference, and sets menugroup1 visibility from
        // isSelecting so a rebuilt menu matches the current mode.
        getActivity().getMenuInflater().inflate(R.menu.menu_image_fragment, menu);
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
            case R.id.ic_download:
                try {
                    // A copy failure surfaces as IOException and is reported with a Download
                    // Failed toast.
                    downloadAll();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_LONG).show();
                }
                break;
            case android.R.id.home:
                // exit returns false when it only cancels a selection, so the first home press
                // leaves selection mode and a second one finishes the activity.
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
     * Leaves selection mode if active and reports whether the caller may close the screen: false
     * when a selection had to be cancelled, true when none was active.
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
     * Copies each selected image into imageDir under its own file name, e.g. a selected /a/b/x.jpg
     * is written to imageDir/x.jpg, then closes selection mode and shows a success toast.
     */
    private void downloadAll() throws IOException {

        ArrayList<ImageModel> models = adapter.getSelectedItem();
        if (!imageDir.isDirectory()){
            imageDir.mkdirs();
        }
        for (int i = 0 ; i< models.size();i++){

            File currentFile = new File(models.get(i).getImagePath());
            File outputFile = new File(imageDir.getAbsolutePath() + "/" +currentFile.getName() );
            // If a copy throws, the loop stops, earlier copies remain, and the status update and
            // selection reset below are skipped.
            CommonUtils.copyFile(currentFile, outputFile);
        }

        adapter.ChangeStatus();
        menu.setGroupVisible(R.id.menugroup1,false);
        adapter.removeCheckbox();
        isSelecting=false;
        Toast.makeText(getActivity(), "Download Success",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the slider result is handled; resultCode is ignored, and a null intent or a missing
        // or false data_changed flag leaves the grid unchanged.
        if (requestCode == 10) {
            if (data != null) {
                if (data.getBooleanExtra("data_changed", false)) {
                    // A new adapter reloads the list from StatusManager; the listeners and
                    // removeCheckbox call are reapplied because they were set on the old instance,
                    // and later menu actions use this new field value.
                    adapter = new ImageGridAdapter(getContext(), StatusManager.getImageList());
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
