/*
 * Holds a recognized-text response: error code and message, log ID, result count and the
 * recognized fields. Helper getters pick the first recognized name, phone and title, and join all
 * company lines.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class IDCardResult {
    private String errno;
    private String logid;
    private int words_result_num;
    private WordsResult words_result;
    private String error_msg;

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrno() {
        return errno;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getLogid() {
        return logid;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setWords_result(WordsResult words_result) {
        this.words_result = words_result;
    }

    public WordsResult getWords_result() {
        return words_result;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getUserName() {
        // words_result must be set before this or the other helpers run, since they dereference it
        // directly; a missing or empty name list gives null.
        if (words_result.getNAME() != null && words_result.getNAME().size() > 0) {
            return words_result.getNAME().get(0);
        }
        return null;
    }

    public String getPhoneNum() {
        // A mobile number wins over a telephone number; the first telephone entry is used only
        // when no mobile is listed, and with neither the result is null.
        if (words_result.getMOBILE() != null && words_result.getMOBILE().size() > 0) {
            return words_result.getMOBILE().get(0);
        }

        if (words_result.getTEL() != null && words_result.getTEL().size() > 0) {
            return words_result.getTEL().get(0);
        }
        return null;

    }

    public String getPosition() {
        if (words_result.getTITLE() != null && words_result.getTITLE().size() > 0) {
            return words_result.getTITLE().get(0);
        }
        return null;
    }

    public String getCompany() {
        if (words_result.getCOMPANY() != null && words_result.getCOMPANY().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            List<String> nums = words_result.getCOMPANY();
            // Lines are joined with newlines and none follows the last, so [A, B] gives "A\nB".
            for (int i = 0; i < nums.size(); i++) {
                buffer.append(nums.get(i));
                if (i != nums.size() - 1) {
                    buffer.append("\n");
                }
            }
            return String.valueOf(buffer);
        }
        return null;
    }
}
