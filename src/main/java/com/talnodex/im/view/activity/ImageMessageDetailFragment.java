/*
 * Shows one image message full-screen as a single page. The message arrives through the arguments
 * bundle, and a LargeImagePresenter is created and attached in initArgs; initData then asks it to
 * load the image. The presenter reports back through the LargeImageView methods: it shows a local
 * file or a remote path, toggles and updates the large-image tip, shows or hides loading, and
 * reports save results. Long-pressing the photo opens a reusable action dialog to cancel, forward
 * or save, and tapping the photo backs out of the host activity. The presenter is destroyed
 * together with the fragment.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.presenter.LargeImagePresenter;
import com.talnodex.im.share.ShareActivity;
import com.talnodex.im.view.LargeImageView;
import com.talnodex.im.view.impl.BaseFragment;
import com.talnodex.im.view.widget.LargeImageMessageTipView;
import com.talnodex.im.view.widget.photoview.PhotoView;
import com.talnodex.im.view.widget.photoview.PhotoViewAttacher;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.lib.image.ImageTransformation;
import com.talnodex.mgm.AppResources;
import com.talnodex.ResourceUtils;
import com.talnodex.widget.dialog.ActionDialog;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/**
 * 大图显示Fragment.
 *
 */
public class ImageMessageDetailFragment extends BaseFragment implements View.OnClickListener, LargeImageView {

    /**
     * Bundle key that newInstance writes the message under and initArgs reads it back from.
     */
    private static final String KEY_MESSAGE = "extra_message";

    private PhotoView photoView;

    private LargeImagePresenter presenter;

    private LargeImageMessageTipView tipView;
    private EMMessage message;
    private ActionDialog actionDialog;

    /**
     * Puts the message in the arguments rather than a field, so a fragment the system recreates
     * still finds it in initArgs; pages should be built through this factory.
     */
    public static ImageMessageDetailFragment newInstance(EMMessage message) {
        ImageMessageDetailFragment fragment = new ImageMessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.fragment_show_big_image;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // Reads the message and creates the presenter; initData, the tip click and the dialog
        // buttons all use presenter, which is only assigned here.
        message = getArguments().getParcelable(KEY_MESSAGE);
        presenter = new LargeImagePresenter(activity);
        presenter.attachView(this);
    }

    @Override
    protected void initViews(View view) {
        photoView = (PhotoView) view.findViewById(AppResources.id.image);
        // Returning true consumes the long press, so the same gesture is not also handled as a
        // click.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionDialog();
                return true;
            }
        });
        // Any tap on the photo leaves through the host's onBackPressed; in
        // ImageMessageListDetailActivity that also finishes with the fade transition.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                activity.onBackPressed();
            }
        });
        // Caps zoom at six times the fitted size.
        photoView.setMaxScale(6);
        tipView = ((LargeImageMessageTipView) view.findViewById(AppResources.id.check_large));
        tipView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
       presenter.loadImage(message);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the click is handled.
        VdsAgent.onClick(this, v);
        // Only the tip view is registered with this listener; clicking it asks the presenter to
        // download the large version of the image.
        if (v == tipView) {
            presenter.downloadLargeImage(message);
        }
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    /**
     * The dialog is built on the first long press and reused on later ones; each button dismisses
     * it before acting, so forward or save never runs with the dialog still open.
     */
    private void showActionDialog() {
        if (actionDialog == null) {
            actionDialog = new ActionDialog(activity, AppResources.layout.dialog_large_image_edit, true);
            actionDialog.findView(AppResources.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    actionDialog.dismiss();
                }
            });
            actionDialog.findView(AppResources.id.btn_forward).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    actionDialog.dismiss();
                    forwardMessage();
                }
            });
            actionDialog.findView(AppResources.id.btn_save).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    actionDialog.dismiss();
                    presenter.saveImage(activity, message);
                }
            });
        }
        actionDialog.show();
    }

    /**
     * Only the message id and the forward mode string go to ShareActivity, not the message itself.
     */
    private void forwardMessage() {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("message_id", message.getMsgId());
        intent.putExtra("start_mode", "start_mode_forward");
        startActivity(intent);
    }


    @Override
    public void setTipVisible(boolean visible) {
        if (tipView != null) {
            tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSaveSuccess() {
        // Uses the application context, so the toast does not hold on to this fragment's activity.
        Toast toast = Toast.makeText(SOSApplication.getAppContext(), ResourceUtils.getString(AppResources.string.save_group_picture_success), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast((Toast) toast);
        } else {
            toast.show();
        }
    }

    @Override
    public void setDownloadProgress(int progress) {
        if (tipView != null) {
            tipView.setDownloadProgress(progress);
        }
    }

    @Override
    public void showSaveFailed() {
        Toast toast = Toast.makeText(SOSApplication.getAppContext(), ResourceUtils.getString(AppResources.string.save_group_picture_fail), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast((Toast) toast);
        } else {
            toast.show();
        }
    }

    @Override
    public void showImage(File file) {
        if (photoView != null) {
            ImageLoader.with(SOSApplication.getAppContext())
                    .load(file)
                    .override(200)
                    .transform(new ImageTransformation(SOSApplication.getAppContext()) {
                        @Override
                        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                            return toTransform;
                        }

                        @Override
                        public String getId() {
                            return "com.talnodex.im.view.activity.large_image_path";
                        }
                    })
                    .into(photoView);
        }
    }

    @Override
    public void showImage(String path) {
        if (photoView != null) {
            ImageLoader.with(SOSApplication.getAppContext())
                    .load(path)
                    .override(200)
                    .transform(new ImageTransformation(SOSApplication.getAppContext()) {
                        @Override
                        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                            return toTransform;
                        }

                        @Override
                        public String getId() {
                            return "com.talnodex.im.view.activity.large_image_url";
                        }
                    })
                    .into(photoView);
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
