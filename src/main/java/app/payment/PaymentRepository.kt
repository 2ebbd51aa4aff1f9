package app.payment

import app.telemetry.PaymentApi
import com.belvinex.shared.data.source.BaseRemoteDataSource

// The variant number is not used: every variant is built the same way.
class PaymentRepository(
    val apiService: PaymentApi,
    dispatchers: Int
) : BaseRemoteDataSource()
