/*
 * Holds an OCR response: direction, log id, a result count field and the list of WordsResult
 * entries.
 */
package com.ixrenia.aipicture.model;

import java.util.List;

public class BdOcrResult {
    public int direction;
    public String log_id;
    public int words_result_num;

    public List<WordsResult> words_result;
}
