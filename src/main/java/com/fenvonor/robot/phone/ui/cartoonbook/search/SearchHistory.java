/*
 * Keeps a short, per-user list of recent search terms in memory, held by a single eagerly built
 * instance. loadHistory fills the list from the engine's stored string for a key and remembers
 * that key. addHistory moves a term to the newest end. saveHistory writes the list back under the
 * same key and empties memory, so loadHistory must run before saveHistory, and again before the
 * list is read once more.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    private static SearchHistory instance = new SearchHistory();

    private SearchHistory() {
    }

    public static SearchHistory getInstance() {
        return instance;
    }

    /**
     * Oldest term at index 0, newest at the end.
     */
    private ArrayList<String> history = new ArrayList<String>();
    private String userKey;

    public void loadHistory(String userKey) {
        this.userKey = userKey;
        String his = ServiceLocator.getEngine().getString(userKey);
        history.clear();
        Logger.debug("searchHistory", his + "");
        if (his != null) {
            // Pieces are split on '|'; empty pieces are skipped.
            String[] data = his.split("\\|");

            for (String h : data) {
                if (!TextUtils.isEmpty(h)) {
                    history.add(h);
                }
                // Drops the oldest once six are held, so loading keeps at most five, e.g.
                // "a|b|c|d|e|f|" loads as b, c, d, e, f.
                if (history.size() >= 6) {
                    history.remove(0);
                }
            }
        }
        Logger.debug("searchHistory", his + userKey);
    }

    public void addHistory(String history) {
        if (history != null) {
            removeHistory(history);
            // Trims only when more than five are held before adding, so the list can reach six
            // here: five entries plus a new term gives six, and six plus a new term trims to five
            // and then gives six.
            if (this.history.size() > 5) {
                this.history.remove(0);
            }
            this.history.add(history);
        }
        Logger.debug("searchHistory", history + this.history.toString());

    }

    public void removeHistory(String history) {
        if (this.history.contains(history)) {
            this.history.remove(history);
        }
    }

    public List<String> getHistory() {
        // Returns the live list, so a caller's changes alter the stored history.
        return history;
    }

    public void saveHistory() {
        String his = serializeHistory();
        ServiceLocator.getEngine().putString(userKey, his);
        // Memory is cleared after writing; getHistory stays empty until loadHistory runs again.
        history.clear();
    }

    private String serializeHistory() {
        String his = "";
        for (String h : history) {
            // Every term gets a trailing '|', e.g. [a, b] becomes "a|b|", which loadHistory splits
            // back into a and b.
            his = his + h + "|";
        }
        return his;
    }
}
