/*
 * Declares add, delete, query and update operations on DownloadTask records, each throwing
 * SQLException that callers must catch or propagate.
 */
package com.evsaza.hayrat.mkuran.modul.dao;

import com.evsaza.hayrat.mkuran.modul.DownloadTask;

import java.sql.SQLException;

public interface ISql {
    void addDownloadTask(DownloadTask task) throws SQLException;

    void deleteDownloadTask(DownloadTask task) throws SQLException;

    DownloadTask queryDownloadTask(DownloadTask task) throws SQLException;

    void updateDownloadTask(DownloadTask task) throws SQLException;
}
