/*
 * Checks a month picked in the date picker and, if it is not after the current month, applies it
 * to the personal sign screen. A future month only shows a toast and leaves the state unchanged. A
 * past or current month updates the stored month, the title and the loaded detail.
 */
package com.talnodex.report.module.sign;

import com.talnodex.util.ToastUtil;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MonthPickListener;

import java.util.Calendar;

class SignMonthPickListener implements MonthPickListener {
    final SignManagePersonalState personalState;

    SignMonthPickListener(SignManagePersonalState state) {
        personalState = state;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSelected(long pickedTimeMillis, String label) {
        // 获取当前月份
        Calendar currentCalendar = Calendar.getInstance();
        // Year and zero-based month are packed as year*100+month, so comparing the ints orders by
        // year and then month; month index 11 of year Y gives Y*100+11, which is below
        // (Y+1)*100+0.
        int currentYearMonth = currentCalendar.get(Calendar.YEAR) * 100 + currentCalendar.get(Calendar.MONTH);

        // 获取用户选中的月份
        Calendar pickedCalendar = Calendar.getInstance();
        pickedCalendar.setTimeInMillis(pickedTimeMillis);
        int pickedYearMonth = pickedCalendar.get(Calendar.YEAR) * 100 + pickedCalendar.get(Calendar.MONTH);

        // 校验选择的月份
        if (pickedYearMonth > currentYearMonth) {
            ToastUtil.showLongToast(personalState, StringResources.getString(R.string.bunengchaoguodangqianyuefen_));
        } else {
            // 更新选中的月份和标题
            personalState.selectedMonthMillis = pickedCalendar.getTimeInMillis();
            // Calendar.MONTH is zero-based, so 1 is added; the title is the month number followed
            // by the signtitle string.
            personalState.titleText.setText(pickedCalendar.get(Calendar.MONTH) + 1 + personalState.getResources().getString(R.string.signtitle));

            // 加载选中的月份数据
            personalState.loader.loadMonthDetail(personalState.employee, personalState.selectedMonthMillis);
        }
    }
}
