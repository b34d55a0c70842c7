/*
 * View callbacks for task screens: loaded task info and charming tasks, award results with a
 * success flag and message, a received task, and a count passed as a string.
 */
package task.callback

import app.base.BaseView
import com.net.httpworker.entity.CharmingTask
import com.net.httpworker.entity.CharmingTaskEntity
import com.net.httpworker.entity.TaskData
import com.net.httpworker.entity.TaskInfoData

interface TaskCallback: BaseView {

    fun getTaskSuccess(taskInfoData: TaskInfoData?)

    fun getTaskAward(success: Boolean, taskData: TaskData, msg: String)

    fun getCharmingTaskSuccess(taskEntity: CharmingTaskEntity?)

    fun onReceiveTaskSuccess(task: CharmingTask)

    fun refreshCount(count: String)

}
