/*
 * Hosts the add, edit or view screen for one customer demand and picks a form fragment by numeric
 * demand type. The start overloads put the customer id, secretary id, type and, optionally, a
 * DemandItemBean and an editable flag into the intent. onCreate reads them back and treats the
 * presence of the bean as edit mode. It then builds the header title from the type and mode and
 * adds the matching fragment to fl_container.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.secretary.R;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.fragment.BuyDemandFragment;
import com.kakao.secretary.fragment.LoanDemandFragment;
import com.kakao.secretary.fragment.RealEstateDemandFragment;
import com.kakao.secretary.fragment.RentDemandFragment;
import com.kakao.secretary.fragment.TouristDemandFragment;
import com.kakao.secretary.model.DemandItemBean;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

public class AddDemandActivity extends BaseActivity {
    /**
     * These intent extra keys are shared by the start methods and onCreate. Both sides must use
     * the same key, or the extra reads back as its default.
     */
    public static String DEMAND_ITEM_BEAN = "demand_item_bean";
    public static String CUSTOMER_ID = "customer_id";
    public static String SECRETARY_ID = "secretary_id";
    public static String DEMAND_TYPE = "demand_type";
    public static String IS_EDIT = "is_edit";
    public static String DEMAND_CAN_BE_EDIT = "demand_can_be_edit";
    private int customerId;
    private int demandType;
    public static String BROKER_ID = "broker_id";
    private DemandItemBean demandItemBean;
    private int secretaryId;
    private boolean isEdit;
    private boolean isCanbeEdit;
    public static final int UPDATE_DEMAND_LIST = 10001;

    /**
     * Passes no DemandItemBean, so onCreate leaves isEdit false and the screen opens in add mode.
     */
    public static void start(Activity activity, int customerId, int secretaryId, int demandType) {
        Intent intent = new Intent(activity, AddDemandActivity.class);
        intent.putExtra(CUSTOMER_ID, customerId);
        intent.putExtra(SECRETARY_ID, secretaryId);
        intent.putExtra(DEMAND_TYPE, demandType);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }

    /**
     * The demand opens as editable.
     */
    public static void start(Activity activity, int customerId, int secretaryId, int demandType, DemandItemBean demandItemBean) {
        start(activity, customerId, secretaryId, demandType, demandItemBean, true);
    }

    /**
     * Supplying the bean switches onCreate to edit mode. When isCanBeEdit is false the title
     * becomes the view-only variant, and the flag is also forwarded to the buy and rent fragments.
     */
    public static void start(Activity activity, int customerId, int secretaryId, int demandType, DemandItemBean demandItemBean, boolean isCanBeEdit) {
        Intent intent = new Intent(activity, AddDemandActivity.class);
        intent.putExtra(CUSTOMER_ID, customerId);
        intent.putExtra(SECRETARY_ID, secretaryId);
        intent.putExtra(DEMAND_TYPE, demandType);
        intent.putExtra(DEMAND_ITEM_BEAN, demandItemBean);
        intent.putExtra(DEMAND_CAN_BE_EDIT, isCanBeEdit);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_demand);
        headerBar = new HeaderBar(this);
        // Missing ids and a missing type read back as 0. A missing editable flag defaults to true,
        // so an absent extra still allows editing.
        customerId = getIntent().getIntExtra(CUSTOMER_ID, 0);
        secretaryId = getIntent().getIntExtra(SECRETARY_ID, 0);
        demandType = getIntent().getIntExtra(DEMAND_TYPE, 0);
        isCanbeEdit = getIntent().getBooleanExtra(DEMAND_CAN_BE_EDIT, true);
        // Edit mode depends only on whether the extra is present, not on the bean's contents.
        if (getIntent().hasExtra(DEMAND_ITEM_BEAN)) {
            demandItemBean = (DemandItemBean) getIntent().getSerializableExtra(DEMAND_ITEM_BEAN);
            isEdit = true;
        }
        headerBar.setTitle(setTitle(demandType, isEdit));
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de)).setStatusBarFollow(true);
        BaseFragment fragment = null;

        // Types 2 and 3 share BuyDemandFragment, types 1 and 7 share RentDemandFragment, and types
        // 4, 6 and 8 each have their own fragment. The branches are separate ifs, and at most one
        // can match a given type. In edit mode, only the buy and rent fragments receive
        // isCanbeEdit.
        if (demandType == 2 || demandType == 3) {
            if (isEdit) {
                fragment = BuyDemandFragment.newInstace(demandType, demandItemBean, customerId, secretaryId, isCanbeEdit);
            } else {
                fragment = BuyDemandFragment.newInstace(demandType, customerId, secretaryId);
            }
        }
        if (demandType == 4) {
            if (isEdit) {
                fragment = RealEstateDemandFragment.newInstance(demandItemBean, customerId, secretaryId);
            } else {
                fragment = RealEstateDemandFragment.newInstance(demandType, customerId, secretaryId);
            }
        }

        if (demandType == 1 || demandType == 7) {
            if (isEdit) {
                fragment = RentDemandFragment.newInstance(demandItemBean, customerId, secretaryId, isCanbeEdit);
            } else {
                fragment = RentDemandFragment.newInstance(demandType, customerId, secretaryId);
            }
        }
        if (demandType == 6) {
            if (isEdit) {
                fragment = LoanDemandFragment.newInstance(customerId, secretaryId, demandItemBean);
            } else {
                fragment = LoanDemandFragment.newInstance(customerId, secretaryId);
            }
        }
        if (demandType == 8) {
            if (isEdit) {
                fragment = TouristDemandFragment.newInstance(customerId, secretaryId, demandItemBean);
            } else {
                fragment = TouristDemandFragment.newInstance(customerId, secretaryId);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If the fragment manager is already destroyed, no fragment is added and onCreate returns
        // early.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fl_container, fragment);
        // VdsAgent is given the transaction, the container id, the fragment and the add result
        // before the commit.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container, fragment, addTransaction);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of that transaction not being restored with the saved state.
        addTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds the header title as a mode prefix followed by a type name. For example, type 3 with
     * no bean gives title_add followed by title_rent_in_demand, and an edit with isCanbeEdit false
     * gives title_check followed by the type name. A type with no case, such as 5, leaves the type
     * part empty. The method reads the isCanbeEdit field, so onCreate must set that field before
     * calling it.
     */
    private String setTitle(int demandType, boolean isEdit) {
        String demand = "";
        switch (demandType) {
            case 1:
                demand = getString(R.string.title_sell_demand);
                break;
            case 2:
                demand = getString(R.string.title_buy_demand);
                break;
            case 3:
                demand = getString(R.string.title_rent_in_demand);
                break;
            case 4:
                demand = getString(R.string.title_estate_demand);
                break;
            case 7:
                demand = getString(R.string.title_rent_out_demand);
                break;
            case 6:
                demand = getString(R.string.title_loan_demand);
                break;
            case 8:
                demand = getString(R.string.title_tourist_demand);
        }
        return isEdit ? (isCanbeEdit ? getString(R.string.title_update) : getString(R.string.title_check)) + demand
                : getString(R.string.title_add) + demand;
    }
}
