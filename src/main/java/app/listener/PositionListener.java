package app.listener;

/**
 * Reports a tap on a status row's share, WhatsApp, download or edit button, with the row's position.
 */
public interface PositionListener {
    void onShareClick(int position);
    void onWhatsappClick(int position);
    void onDownloadClick(int position);
    void onEditClick(int position);
}
