/*
 * Screen that translates text between Tibetan ("bod", labelled 藏文) and Chinese ("han", labelled
 * 汉文), pre-filled from a recognition result passed in the Intent. fromLanguage and toLanguage are
 * shared state: initData and swapLanguages set them, translate sends them, and handleUiMessage
 * reads toLanguage to style the output. Replies arrive on mUiHandler as TranslationResult and are
 * kept in translatedText for copying and sharing.
 */
package com.ixrenia.aipicture.activity;

import app.misc.ShareUtils;
import app.misc.UserSession;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrenia.aipicture.R;
import com.ixrenia.aipicture.databinding.ActivityTranslateBinding;
import com.ixrenia.aipicture.logic.TranslateParam;
import com.ixrenia.aipicture.model.TranslationResult;
import com.ixrenia.pluto.logic.LogicManager;

public class TranslateActivity extends BaseActivity {

    private ActivityTranslateBinding binding;

    /**
     * Source and target codes; they are always opposite, and the left label shows the source.
     */
    private String toLanguage = "han", fromLanguage = "bod";
    /**
     * Holds only the last successful translation and is reset to null on failure, so copy and
     * share have nothing to act on after a failed request.
     */
    private String translatedText,recognitionResult;

    /**
     * Created once and reused, though its content view is re-inflated each time it is shown.
     */
    private BottomSheetDialog shareDialog;

    /**
     * Toggles based on fromLanguage alone, so any source other than "bod" becomes "bod" after a
     * swap.
     */
    private void swapLanguages() {
        if (fromLanguage.equals("bod")) {
            fromLanguage = "han";
            toLanguage = "bod";

            binding.tvLanguageLeft.setText("汉文");
            binding.tvLanguageRight.setText("藏文");
        } else {
            fromLanguage = "bod";
            toLanguage = "han";

            binding.tvLanguageLeft.setText("藏文");
            binding.tvLanguageRight.setText("汉文");
        }
    }

    /**
     * @param requestAndConsume 为1时，内容为空会弹出提示
     */
    private void translate(int requestAndConsume) {

        // The old result card is hidden at once; handleUiMessage shows it again when a reply
        // arrives.
        binding.cvTranslateResult.setVisibility(View.GONE);

        hideSoftInput(this);
        String eText = binding.edRecognition.getText().toString();
        // Empty input sends no request. The argument only controls whether an empty field raises a
        // toast: 1 shows it, 2 (used by ivChange) stays silent.
        if (!TextUtils.isEmpty(eText)) {
            showLoading();
            new LogicManager(mUiHandler, TranslationResult.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                    .setParamClass(TranslateParam.class)
                    .setParam("content", eText)
                    .setParam("from", fromLanguage)
                    .setParam("to", toLanguage)
                    .execute();
        } else {
            if (requestAndConsume == 1) {
                Toast.makeText(this, R.string.text_no_null, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initData() {

        // Both extras are optional. Without "from_language", the default source "bod" stays.
        recognitionResult = getIntent().getStringExtra("recognition_result");
        String from = getIntent().getStringExtra("from_language");
        if(!TextUtils.isEmpty(from)){
            fromLanguage = from;
        }

        if (!TextUtils.isEmpty(recognitionResult)) {
            // A Tibetan source keeps the default typeface with 0.1 letter spacing. Otherwise the
            // bold "small" font is used with 0.13 spacing and 20 extra line-spacing units.
            if(fromLanguage.equals("bod")){
                binding.edRecognition.setTypeface(null);
                binding.edRecognition.setLetterSpacing(0.1f);
                binding.edRecognition.setLineSpacing(0,1);
            }else {
                Typeface font = ResourcesCompat.getFont(this, R.font.small);
                binding.edRecognition.setTypeface(Typeface.create(font, Typeface.BOLD));
                binding.edRecognition.setLetterSpacing(0.13f);
                binding.edRecognition.setLineSpacing(20,1);
            }
            binding.edRecognition.setText(recognitionResult);
            // The delayed call runs after initData finishes, so it uses the toLanguage set just
            // below.
            binding.edRecognition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    translate(1);
                }
            },800);
        }

        //根据源语言确定目标语言
        if (fromLanguage.equals("bod")) {
            // Derives the target from the source: "bod" maps to "han", and any other source maps
            // to "bod".
            toLanguage = "han";

            binding.tvLanguageLeft.setText("藏文");
            binding.tvLanguageRight.setText("汉文");
        } else {
            toLanguage = "bod";

            binding.tvLanguageLeft.setText("汉文");
            binding.tvLanguageRight.setText("藏文");
        }

        setupEditText();

        binding.btTranslateCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(translatedText)) {
                    copyToClipboard(translatedText);
                    // 显示已复制到剪贴板提示
                    Toast.makeText(TranslateActivity.this, R.string.has_copy_board, Toast.LENGTH_LONG).show();
                }
            }
        });


        binding.btTranslateShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Both swap controls re-translate the current text right away in the new direction; only
        // tvClickMe warns when the field is empty.
        binding.ivChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                swapLanguages();
                translate(2);
            }
        });

        binding.tvClickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //手动切换翻译顺序
                swapLanguages();
                translate(1);
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupEditText() {
        binding.edRecognition.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the parent must not steal the gesture, so the multi-line
                // field can scroll its own text; the parent is released again on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the touch for cursor placement
                // and scrolling.
                return false;
            }
        });

        // Together with unlimited max lines, this makes long text wrap onto new lines instead of
        // scrolling sideways.
        binding.edRecognition.setHorizontallyScrolling(false);
        binding.edRecognition.setMaxLines(Integer.MAX_VALUE);
        binding.edRecognition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key translates and also calls UserSession.tryConsumeCount;
                // the button triggers do not call it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 按下搜索键
                    translate(1);
                    UserSession.tryConsumeCount();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the QQ / WeChat / more share sheet; every entry uses shareClickListener.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(this);
        }
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);

        // 创建BottomSheetDialog视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.share_bottom_sheet_dialog, null);
        LinearLayout loQQ = contentView.findViewById(R.id.lo_share_qq);
        LinearLayout loWeChat = contentView.findViewById(R.id.lo_share_wechat);
        LinearLayout loMore = contentView.findViewById(R.id.lo_share_more);
        loQQ.setOnClickListener(shareClickListener);
        loWeChat.setOnClickListener(shareClickListener);
        loMore.setOnClickListener(shareClickListener);
        shareDialog.setContentView(contentView);

        shareDialog.show();
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The sheet is dismissed before dispatch. Each target shows the failure toast instead
            // of sharing when there is no translation or the text equals the failure message.
            shareDialog.dismiss();
            switch (v.getId()) {
                case R.id.lo_share_qq:
                    if(TextUtils.isEmpty(translatedText) || translatedText.equals(getString(R.string.translate_failed))) {
                        Toast.makeText(TranslateActivity.this, getString(R.string.translate_failed), Toast.LENGTH_SHORT).show();
                    }else {
                        ShareUtils.shareToQq(TranslateActivity.this, translatedText);
                    }
                    break;
                case R.id.lo_share_wechat:
                    if(TextUtils.isEmpty(translatedText) || translatedText.equals(getString(R.string.translate_failed))) {
                        Toast.makeText(TranslateActivity.this, getString(R.string.translate_failed), Toast.LENGTH_SHORT).show();
                    }else {
                        ShareUtils.shareToWechat(TranslateActivity.this, translatedText);
                    }
                    break;
                case R.id.lo_share_more:
                    if(TextUtils.isEmpty(translatedText) || translatedText.equals(getString(R.string.translate_failed))) {
                        Toast.makeText(TranslateActivity.this, getString(R.string.translate_failed), Toast.LENGTH_SHORT).show();
                    }else {
                        ShareUtils.shareMore(TranslateActivity.this, translatedText);
                    }
                    break;
            }
        }
    };

    /**
     * The result card is shown for both outcomes: a non-empty word is displayed and styled for the
     * target script, and anything else shows the failure string.
     */
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        hideLoading();
        switch (msg.what) {
            case TranslateParam.WHAT: {
                TranslationResult bean = (TranslationResult) msg.obj;

                //显示结果
                binding.cvTranslateResult.setVisibility(View.VISIBLE);

                if (bean != null && !TextUtils.isEmpty(bean.word)) {
                    translatedText = bean.word;
                    binding.tvTranslateResult.setText(translatedText);

                    // Uses the same styling rule as the input field in initData, but keyed on the
                    // target language instead of the source.
                    if(toLanguage.equals("bod")){
                        binding.tvTranslateResult.setTypeface(null);
                        binding.tvTranslateResult.setLetterSpacing(0.1f);
                        binding.tvTranslateResult.setLineSpacing(0,1);
                    }else {
                        Typeface font = ResourcesCompat.getFont(this, R.font.small);
                        binding.tvTranslateResult.setTypeface(Typeface.create(font, Typeface.BOLD));
                        binding.tvTranslateResult.setLetterSpacing(0.13f);
                        binding.tvTranslateResult.setLineSpacing(20,1);
                    }
                } else {
                    translatedText = null;
                    binding.tvTranslateResult.setText(R.string.translate_failed);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTranslateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initData();
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "text".
     */
    public void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(mClipData);
    }
}
