// Stand-in for LitePal (org.litepal, not served by any registry): only what this app calls.
package org.litepal.crud;

import org.litepal.LitePal;

/** Base of a stored model: its fields are the columns of a table named after the class. */
public class LitePalSupport {
    /** The row's "id" (0 until saved); LitePal reads and sets it. */
    protected long id;

    /** Inserts this object as a row and sets its id (updates that row if already saved). */
    public boolean save() {
        return LitePal.save(this);
    }
}
