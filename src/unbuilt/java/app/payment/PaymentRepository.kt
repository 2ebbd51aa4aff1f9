package app.payment

import app.telemetry.PaymentApi
import base.BaseRepository

// The variant number is not used: every variant is built the same way.
class PaymentRepository(
    val apiService: PaymentApi,
    dispatchers: Int
) : BaseRepository(20)
