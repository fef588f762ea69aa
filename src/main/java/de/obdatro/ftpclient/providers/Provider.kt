package de.obdatro.ftpclient.providers

/**
 * Protocol of a connection, stored by name in the connections table.
 */
enum class Provider {
    FTP,
    FTPS,
    SFTP,
}
