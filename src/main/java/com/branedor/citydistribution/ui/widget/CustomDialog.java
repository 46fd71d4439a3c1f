/*
 * Shows a dialog from custom_dialog_layout with a title, one or two content texts and left and
 * right buttons separated by divider views. Every setter returns the dialog so calls can be
 * chained. Empty text arguments and null listeners are ignored, so layout defaults or earlier
 * values stay. Buidler is a plain holder of texts and listeners that setModel copies onto the
 * dialog in one pass.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branedor.citydistribution.R;

/**
 * 通用的dialog,上下结构
 */
public class CustomDialog extends Dialog {
    /**
     * Bound once in the constructor from the inflated layout; every setter assumes these lookups
     * succeeded.
     */
    private TextView dialogTitle, dialogContent, dialogContentTwo, dialogLeftBtn, dialogRightBtn;

    DialogLeftBtListener dialogLeftBtListener;
    DialogRightBtListener dialogRightBtListener;
    View devider3;
    View devider1;
    public CustomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // The content view must be set before the divider lookups below, because
        // Dialog.findViewById searches the window's current content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        setContentView(contentView);
        dialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        dialogContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        dialogContentTwo = (TextView) contentView.findViewById(R.id.tv_dialog_content_two);
        dialogLeftBtn = (TextView) contentView.findViewById(R.id.btn_dialog_left);
        dialogRightBtn = (TextView) contentView.findViewById(R.id.btn_dialog_right);

        // devider3 is shared by both buttons, so hiding either button hides it.
        devider3=   findViewById(R.id.devider3);
        devider1 =   findViewById(R.id.devider1);
    }

    /**
     * Same setup as the single-argument constructor, but it also shows or hides the right button
     * and the second content text up front according to the two flags.
     */
    public CustomDialog(Context context,boolean rightVisible,boolean secondContentVisible) {
        super(context, R.style.MyDialogStyle);
        View contentView = LayoutInflater
                .from(context).inflate(R.layout.custom_dialog_layout, null);
        setContentView(contentView);
        dialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        dialogContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        dialogContentTwo = (TextView) contentView.findViewById(R.id.tv_dialog_content_two);
        dialogLeftBtn = (TextView) contentView.findViewById(R.id.btn_dialog_left);
        dialogRightBtn = (TextView) contentView.findViewById(R.id.btn_dialog_right);
        dialogRightBtn.setVisibility(rightVisible?View.VISIBLE:View.GONE);
        dialogContentTwo.setVisibility(secondContentVisible?View.VISIBLE:View.GONE);
        devider3=   findViewById(R.id.devider3);
        devider1 =   findViewById(R.id.devider1);
    }

    /**
     * A null or empty title keeps whatever text the layout already has; setTitleHide removes the
     * title row instead.
     */
    public CustomDialog setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title))
            dialogTitle.setText(title);
        return this;
    }

    public CustomDialog setDialogContent(String content) {
        if (!TextUtils.isEmpty(content))
            dialogContent.setText(content);
        return this;
    }

    public CustomDialog setDialogContentTwo(String contentTwo) {
        if (!TextUtils.isEmpty(contentTwo))
            dialogContentTwo.setText(contentTwo);
        return this;
    }

    public CustomDialog setLeftButtonText(String leftButtonText) {
        if (!TextUtils.isEmpty(leftButtonText))
            dialogLeftBtn.setText(leftButtonText);
        return this;
    }

    public CustomDialog setLeftButtonHide() {
        dialogLeftBtn.setVisibility(View.GONE);
        devider3.setVisibility(View.GONE);
        return this;
    }
    public CustomDialog setRightButtonHide() {
        dialogRightBtn.setVisibility(View.GONE);
        devider3.setVisibility(View.GONE);
        return this;
    }
    public CustomDialog setTitleHide() {
        devider1.setVisibility(View.GONE);
        dialogTitle.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog setRightButtonText(String rightButtonText) {
        if (!TextUtils.isEmpty(rightButtonText))
            dialogRightBtn.setText(rightButtonText);
        return this;
    }

    public interface DialogLeftBtListener {
        void onLeftBtOnClick(CustomDialog dialog, View v);
    }

    public interface DialogRightBtListener {
        void onRightBtOnClick(CustomDialog dialog, View v);
    }

    /**
     * The click only forwards the dialog and the clicked view to the listener and does not dismiss
     * anything itself, so the listener must call dismiss if needed. A null listener leaves any
     * earlier click handler in place.
     */
    public CustomDialog setDialogLeftBtListener(
            final DialogLeftBtListener dialogLeftBtListener) {
        if (null != dialogLeftBtListener) {
            this.dialogLeftBtListener = dialogLeftBtListener;
            dialogLeftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogLeftBtListener.onLeftBtOnClick(CustomDialog.this, v);
                }
            });
        }
        return this;
    }

    public CustomDialog setDialogRightBtListener(
            final DialogRightBtListener dialogRightBtListener) {
        if (null != dialogRightBtListener) {
            this.dialogRightBtListener = dialogRightBtListener;
            dialogRightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogRightBtListener.onRightBtOnClick(CustomDialog.this, v);
                }
            });
        }
        return this;
    }

    /**
     * Public fields read only by setModel; any field left null means that part of the dialog keeps
     * its layout default.
     */
    public static class Buidler{
        public String dialogTitle, dialogContent,dialogContentTwo, dialogLeftBtn,dialogRightBtn;
        public DialogLeftBtListener dialogLeftBtListener;
        public DialogRightBtListener dialogRightBtListener;
        public DialogInterface.OnCancelListener onCancelListener;
    }

    public static Buidler buidler(){
        return new Buidler();
    }

    Buidler mModel;

    /**
     * Applies every Buidler field through the same setters, so the empty and null rules above
     * hold. setOnCancelListener comes from Dialog and returns nothing, which is why it closes the
     * chain.
     */
    public CustomDialog setModel(Buidler customViewDialogModel){
        mModel = customViewDialogModel;
        setDialogTitle(mModel.dialogTitle)
                .setDialogContent(mModel.dialogContent)
                .setDialogContentTwo(mModel.dialogContentTwo)
                .setDialogRightBtListener(mModel.dialogRightBtListener)
                .setDialogLeftBtListener(mModel.dialogLeftBtListener)
                .setLeftButtonText(mModel.dialogLeftBtn)
                .setRightButtonText(mModel.dialogRightBtn)
                .setOnCancelListener(mModel.onCancelListener);
        return this;
    }
}
