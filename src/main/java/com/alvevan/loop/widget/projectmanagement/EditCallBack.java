/*
 * Lets an edit view hand the next edit view to its host, tagged with one of the EDIT_TYPE
 * constants, as the business-info steps do.
 */
package com.alvevan.loop.widget.projectmanagement;

/**
 * 供下一步回调
 */
public interface EditCallBack {
    int EDIT_TYPE_NOTE = 1;
    int EDIT_TYPE_CONTACT = 2;
    int EDIT_TYPE_PROJECT_INFO = 3;
    int EDIT_TYPE_AGENT = 4;
    int EDIT_TYPE_BUSINESS_INFO = 5;
    int EDIT_TYPE_ASK_FOR_HELP = 6;
    int EDIT_TYPE_ASSET_SALE_DATA = 8;
    int EDIT_TYPE_DISTRIBUTE_SALE_DATA = 9;

    void showEditView(int editType , EditProjectBaseView editProjectBaseView);

}
