/*
 * Gives implementing types a single no-argument dispose call with no result.
 */
package com.welririx.app.Gallery.view.pager;

public interface IDisposable {
    void dispose();
}
