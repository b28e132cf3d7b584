/*
 * Lets the user pick a date and then a time in two chained dialogs, and reports the result as
 * epoch milliseconds. A single Calendar, seeded from the starting time, holds the choice. The date
 * dialog writes year, month and day into it and then opens the time dialog. The time dialog writes
 * hour and minute and passes the combined value to the listener. show() is the only public entry
 * point, so every flow starts with the date step.
 */
package app.items

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.TimePicker
import java.util.Calendar

class DateTimePicker(
    private val context: Context,
    time: Long,
    private val maxDate: Long,
    private val minDate: Long,
    private val onTimeSetListener: (Long) -> Unit
) {

    /**
     * Seconds and milliseconds from the starting time carry through to the result, because only
     * the date fields, hour and minute are ever overwritten.
     */
    private val calendar: Calendar = Calendar.getInstance().also {
        it.timeInMillis = time
    }

    private val dateSetCallback = DatePickerDialog.OnDateSetListener { picker, year, month, day ->
        setDate(picker, year, month, day)
    }

    private val timeSetCallback = TimePickerDialog.OnTimeSetListener { picker, hour, minute ->
        setTime(picker, hour, minute)
    }

    private fun setDate(picker: DatePicker, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        showTimePicker()
    }

    private fun setTime(picker: TimePicker, hour: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        onTimeSetListener.invoke(calendar.timeInMillis)
    }

    private fun showDatePicker() {
        DatePickerDialog(
            context, dateSetCallback,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).also { datePickerDialog ->
            datePickerDialog.datePicker.maxDate = maxDate
            datePickerDialog.datePicker.minDate = minDate
            datePickerDialog.show()
        }
    }

    private fun showTimePicker() {
        // The final true requests a 24-hour clock.
        TimePickerDialog(
            context, timeSetCallback,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        ).also {
            it.show()
        }
    }

    fun show() {
        showDatePicker()
    }

}
