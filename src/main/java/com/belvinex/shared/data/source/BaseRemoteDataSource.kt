package com.belvinex.shared.data.source

import com.belvinex.shared.data.model.BaseModel
import com.belvinex.shared.result.Error
import com.belvinex.shared.result.ErrorResult
import com.belvinex.shared.result.Result
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

abstract class BaseRemoteDataSource {

    /**
     * 执行网络请求
     */
    fun <T> execute(block: suspend () -> BaseModel<T>): Flow<Result<T>> {

        // Cold flow: the request runs once per collection, and Loading is always emitted first.
        return flow {
            // Loading is emitted outside runCatching, so a collector's failure while handling it
            // reaches the collector and is not turned into an Error result.
            emit(Result.Loading)
            // 以结果回调的形式返回，特别适用在网络请求的场景。
            // 当程序发出异常的时候返回Result.failure，没发出异常返回你自定义的数据
            val result = runCatching {
                block()
            }

            // onSuccess 代表网络请求成功
            result.onSuccess {
                // Any code other than 200 is a server-side failure, even when the HTTP call itself
                // succeeded.
                if (it.code != 200) {
                    // 网络请求返回服务端数据，这里特指Retrofit请求成功
                    emit(Result.Error(ErrorResult(it.code, it.message)))
                } else {
                    // A 200 response with null data is an UNKNOWN error, as a failed request is.
                    val data = it.data
                    emit(if (data != null) Result.Success(data) else Result.Error(ErrorResult(Error.UNKNOWN)))
                }
            }

            result.onFailure {
                // 异常处理
                it.printStackTrace()
                // DNS failure maps to a connect error, non-2xx HTTP to a request error, and
                // everything else to UNKNOWN.
                when (it) {

                    is UnknownHostException -> {
                        emit(Result.Error(ErrorResult(Error.NETWORK_CONNECT_ERROR)))
                    }

                    is HttpException -> {
                        emit(Result.Error(ErrorResult(Error.NETWORK_REQUEST_ERROR)))

                    }

                    is Exception -> {
                        emit(Result.Error(ErrorResult(Error.UNKNOWN)))
                    }

                    else -> {
                        emit(Result.Error(ErrorResult(Error.UNKNOWN)))

                    }
                }
            }
        }
    }

}
