/*
 * Fixed error codes 80001 to 80006, each paired with a message string that ErrorResult copies when
 * built from a constant.
 */
package com.belvinex.shared.result

enum class Error(val code: Int, val message: String) {
    UNKNOWN(80001, "网络请求超时"),
    NETWORK_CONNECT_ERROR(80002, "网络连接失败"),
    NETWORK_REQUEST_ERROR(80003, "网络请求失败"),
    JSON_PARSE_ERROR(80004, "Json 解析失败"),
    EXECUTE_ERROR(80005, "执行失败"),
    FILE_UPLOAD_ERROR(80006, "文件上传失败")
}
