/*
 * Callback interface with a single no-argument run method for starting downloads.
 */
package app.download;

public interface DownloadStartCallback {
  void run(); 
}
