package contract

import app.base.BaseView
import com.net.httpworker.entity.game.GameCustomerResponse
import com.net.httpworker.entity.game.GameInfo

/** The games page: the AI-helper settings, the hot games and the user's own games. */
interface GameView : BaseView {
    fun onCustomerServiceConfig(customerResponse: GameCustomerResponse?)

    fun onGameList(data: MutableList<GameInfo>?)

    fun onMyGameList(data: MutableList<GameInfo>?)
}
