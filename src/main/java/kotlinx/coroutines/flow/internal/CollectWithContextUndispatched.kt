package kotlinx.coroutines.flow.internal

import nd.c_2

// Lambda that lets this operator collect into the collector it is given
internal fun ChannelFlowOperator<Any?, Any?>.collectWithContextUndispatchedBlock(): suspend (c_2<Any?>) -> Unit =
    { collector -> h(collector) }
