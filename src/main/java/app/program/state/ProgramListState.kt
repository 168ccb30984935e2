/*
 * Tracks the program list's loading lifecycle as idle, loading, or holding a response. Only the
 * data case carries a payload, read through a getter over a private property.
 */
package app.program.state

import com.dorrimex.android.jalrevan.data.MyProgram
import com.elnetia.android.data.BaseResponse

sealed class ProgramListState {

    object ProgramListIdle : ProgramListState()

    object ProgramListLoading : ProgramListState()

    data class MyProgramListDataExist(
        private val programListResult: BaseResponse<MyProgram?>
    ) : ProgramListState() {

        fun getProgramListResult(): BaseResponse<MyProgram?> {
            return programListResult
        }
    }
}
