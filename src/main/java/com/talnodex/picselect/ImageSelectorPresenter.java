/*
 * Process-wide singleton holding the picker's state. It reads options from the launching Intent,
 * scans media with MediaImageScanner and tracks the selected items. It pushes size, count and
 * button state to an attached ImageSelectorView. The needed order is getInstance, loadIntent,
 * attachView, then restoreSelection or setCurrentFolder, since those later methods call the view.
 * reset drops the instance, so the next getInstance starts with an empty selection.
 */
package com.talnodex.picselect;

import android.content.Intent;
import android.widget.CompoundButton;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.StatsFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择业务逻辑
 */
public class ImageSelectorPresenter {
    private static ImageSelectorPresenter instance;

    private int maxImageNum;
    private boolean showCamera;
    private boolean showOriginal;
    /**
     * When true, confirmSelection returns raw paths instead of compressing copies.
     */
    private boolean selectedPathsOnly;
    private boolean showingSelected;
    private String[] selectedPaths;

    private ImageSelectorView view;
    private ImageFolder currentFolder;
    private List<ImageItem> selectedItems;

    private MediaImageScanner folderManager = new MediaImageScanner(SOSApplication.getAppContext());
    /**
     * Target directory handed to ImageCompressTask.
     */
    private final String compressDirectory = DensityUtil2.getDirectoryPath("compress");

    static ImageSelectorPresenter getInstance() {
        if (instance == null) {
            instance = new ImageSelectorPresenter();
        }
        return instance;
    }

    static void reset() {
        instance = null;
    }

    private ImageSelectorPresenter() {

    }

    /**
     * Defaults are no camera, a limit of 9 and original shown. Only when SHOW_ORIGINAL is false
     * does it switch to paths-only mode and read preselected paths.
     */
    void loadIntent(Intent intent) {
        showCamera = intent.getBooleanExtra("SHOW_CAMERA", false);
        maxImageNum = intent.getIntExtra("MOST_IMAGE_NUM", 9);
        showOriginal = intent.getBooleanExtra("SHOW_ORIGINAL", true);
        if (!showOriginal) {
            selectedPathsOnly = true;
            selectedPaths = intent.getStringArrayExtra("SELECT_IMAGE_PATHS");
        }
        // Allocated only once, so a second loadIntent keeps the earlier selection.
        if (selectedItems == null) {
            selectedItems = new ArrayList<ImageItem>(maxImageNum);
        }
    }

    /**
     * Each preselected path is found in the scanned images by ImageItem equality, and paths
     * missing from the scan are skipped. The scanned folder then becomes current.
     */
    void restoreSelection() {
        ImageFolder folder = folderManager.scan();
        List<ImageItem> items = folder.images;
        if (selectedPaths != null) {
            for (String path : selectedPaths) {
                int index = items.indexOf(new ImageItem(path));
                if (index != -1) {
                    selectedItems.add(items.get(index));
                }
            }
        }
        setCurrentFolder(folder);
    }

    void updateView() {
        if (showingSelected) {
            // Passes a copy, so the view cannot alter the selection.
            view.showItems(new ArrayList<>(selectedItems));
        } else {
            view.showItems(currentFolder.images);
        }
        updateViewState();
    }


    /**
     * Sums the byte lengths of the files. Example: 512,000 bytes gives 500, which is "500K".
     * 3,145,728 bytes gives 3072, which is at least 1024, so it gives formatRatio(3072, 1024) plus
     * "M".
     */
    String getTotalSizeText() {
        long totalSize = 0;
        for (ImageItem item : selectedItems) {
            totalSize += new File(item.path).length();
        }
        return totalSize / 1024 < 1024 ? totalSize / 1024 + "K" : StatsFormatter.formatRatio((int) (totalSize / 1024), 1024) + "M";

    }

    boolean isFull() {
        // Reaching exactly maxImageNum already counts as full.
        return selectedItems.size() >= maxImageNum;
    }

    void toggleItem(CompoundButton button, ImageItem item, boolean isChecked) {
        if (isChecked && isFull()) {
            view.showLimitReached(maxImageNum);
            // Unchecks the box again, so it matches the unchanged selection.
            button.setChecked(false);
        } else {
            if (isChecked) {
                selectedItems.add(item);
                // Keeps the selection in ImageItem's natural order, whatever order the items were
                // tapped in.
                Collections.sort(selectedItems);
            } else {
                selectedItems.remove(item);
            }
            updateViewState();
        }
    }

    private void updateViewState() {
        // Reads every selected file's length on each refresh.
        String size = getTotalSizeText();
        view.setSizeText(size);
        view.setSelectedCount(selectedItems.size());
        view.setConfirmEnabled(!(selectedItems.size() == 0));
        // The original toggle is visible only in paths-only mode.
        view.setOriginalVisible(selectedPathsOnly);
    }

    void attachView(ImageSelectorView view) {
        this.view = view;
        // Must come before any method that uses view; it also sets the original check box from the
        // Intent option.
        view.setOriginalChecked(showOriginal);
    }

    boolean isShowCamera() {
        return showCamera;
    }

    void setSelectedPathsOnly(boolean selectedPathsOnly) {
        this.selectedPathsOnly = selectedPathsOnly;
    }

    void setShowingSelected(boolean showingSelected) {
        this.showingSelected = showingSelected;
    }

    boolean isSelected(ImageItem item) {
        return selectedItems.contains(item);
    }

    private List<ImageItem> copySelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    String[] getSelectedPaths() {
        List<String> paths = new ArrayList<>(selectedItems.size());
        for (ImageItem item : selectedItems) {
            paths.add(item.path);
        }
        String[] result = new String[paths.size()];
        return paths.toArray(result);
    }

    void confirmSelection() {
        if (selectedPathsOnly) {
            view.finishWithPaths(getSelectedPaths());
        } else {
            // Works on a copy, so later toggles do not change the list being compressed.
            new ImageCompressTask(view, copySelectedItems(), compressDirectory)
                    .execute();
        }
    }

    List<ImageFolder> getFolders() {
        return folderManager.getFolders();
    }

    void setCurrentFolder(ImageFolder folder) {
        currentFolder = folder;
        view.showItems(folder.images);
        view.setTitle(folder.name);
        updateViewState();
    }
}
